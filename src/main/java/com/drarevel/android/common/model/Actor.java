/*
 * Holds one celebrity entry as a plain Serializable bean whose getters only return fields. @Keep
 * stops code shrinking from renaming or removing the class and its members.
 */
package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A movie's celebrity: names (cnm Chinese, enm English), avatar, role text, still image, and its
 * kind cr (1 actor, 2 director).
 */
@Keep
public class Actor implements Serializable {
    public long id;
    public String cnm;
    public String enm;
    public String avatar;
    public String roles;
    public String still;
    public int cr;

    public long getId() {
        return id;
    }

    public String getCnm() {
        return cnm;
    }

    public String getEnm() {
        return enm;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoles() {
        return roles;
    }

    public String getStill() {
        return still;
    }

    public int getCr() {
        return cr;
    }
}
