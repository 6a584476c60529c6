/*
 * Plain serializable bean with two string fields and their accessors. @Keep stops code shrinking
 * from renaming or removing it, so reflection-based mapping still finds the fields.
 */
package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One identity given for a real-name ticket: id is the identity number, name the holder's name.
 */
@Keep
public class YPIdentitiesBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
