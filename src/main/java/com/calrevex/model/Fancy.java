package com.calrevex.model;

import java.io.Serializable;

/**
 * Holds one colored, titled tag, identified by fyid, as three plain strings.
 */
public class Fancy implements Serializable {

    public String fyid;
    public String color;
    public String title;

    public String getFyid() {
        return fyid;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
