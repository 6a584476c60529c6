package com.calrevex.model.json;

import java.io.Serializable;

/**
 * 影院banner
 *
 */
public class CinemaBanner implements Serializable {
    public String summary;
    public String link;
    public String adverType;
    public String title;
    public String advlogo;

    /**
     * Fields start empty so a banner that is never filled in reads "" instead of null.
     */
    public CinemaBanner() {
        summary = "";
        link = "";
        adverType = "";
        title = "";
        advlogo = "";
    }
}
