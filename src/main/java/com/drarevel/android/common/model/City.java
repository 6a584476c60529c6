/*
 * A plain Serializable bean with getters and setters; @Keep stops code shrinking from renaming or
 * removing the class and its members.
 */
package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A user's or post's city as the API gives it: id and name ("nm").
 */
@Keep
public class City implements Serializable {
    public long id;
    public String nm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
