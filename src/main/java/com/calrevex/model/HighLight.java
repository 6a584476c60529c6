package com.calrevex.model;

import java.io.Serializable;

public class HighLight implements Serializable {
    public String id;
    public String tag;
    public String title;
    public String type;
    public String url;

    /**
     * Every field starts as "", so readers can use them without null checks.
     */
    public HighLight() {
        this.id = "";
        this.tag = "";
        this.title = "";
        this.type = "";
        this.url = "";
    }
}
