/*
 * Plain holder for a display title, label and File, each with a getter and setter; the two icon
 * setters accept a resource id or a Drawable but store neither.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileInfo {
    public String title;
    public String label;
    public File file;

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }


    public File getFile() {
        return file;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIconResource(int fileArchiveIcon) {
    }

    public void setIconDrawable(Drawable drawable) {

    }
}
