/*
 * Holds one string value with a getter and setter; setHint, setListener and setSize accept
 * arguments but keep nothing.
 */
package app.model;

import d.i.c.a.e.k_2;

public class FileAttribute {

    public String value;

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }


    public void setHint(String key_desc) {
    }

    public void setListener(k_2 attrClickListener) {
    }

    public void setSize(long s) {
    }
}
