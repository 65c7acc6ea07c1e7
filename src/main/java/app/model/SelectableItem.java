/*
 * Pairs a name with a selection flag that starts false and changes through setSelected or direct
 * writes to the public field.
 */
package app.model;

public class SelectableItem {
    public String name;
    public boolean selected;

    public SelectableItem(String name) {
        this.name = name;
        selected = false;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
