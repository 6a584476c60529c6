/*
 * Mutable holder of one album's id and name; both stay null until their setters are called.
 */
package com.sankuai.titans.widget.media.entity;

/** A media album (bucket) of the picker: its id ("ALL" for everything) and display name. */
public class Album {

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
