/*
 * Mutable row model holding a title, a path, an integer size and an integer type. It is built
 * either empty or from title, path and size; type stays 0 in both cases until setType is called.
 */
package app.model;

public class ListItem {
    public String title, path;
    public int size, type;

    public ListItem() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public ListItem(String title, String path, int size) {
        this.title = title;
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
