/*
 * A serializable holder for one picture change. The three-argument constructor fills type,
 * selected and position, and leaves value null and checked false. Album-style uses set those two
 * fields directly.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * A picture picked or dropped on the preview screen: its category (type), whether it is now
 * selected and its position in the picker's grid; an album picture is named by its url (value)
 * and checked state instead.
 */
public class PhotoPreviewModel implements Serializable {

    public int position;
    public int type;
    public boolean selected;
    public String value;
    public boolean checked;

    public PhotoPreviewModel() {
    }

    public PhotoPreviewModel(int type, boolean selected, int position) {
        this.type = type;
        this.selected = selected;
        this.position = position;
    }
}
