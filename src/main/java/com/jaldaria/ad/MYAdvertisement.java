/*
 * Data holder for one advertisement of an ad slot. Being Serializable, it can be passed between
 * screens as is.
 */
package com.jaldaria.ad;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * One advertisement of an ad slot: its picture (thumb), where a tap leads (link) and its title.
 */
public class MYAdvertisement implements UnProguardable, Serializable {
    /**
     * Only thumb and link have setters. id and title can only be read.
     */
    private long id;
    private String title;
    private String thumb;
    private String link;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
