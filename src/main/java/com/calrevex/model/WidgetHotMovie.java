package com.calrevex.model;

import java.io.Serializable;

/**
 * Holds one hot movie for the widget as plain strings: its rating, pictures, title, length,
 * people, type and edition.
 */
public class WidgetHotMovie implements Serializable {

    public String generalmark;
    public String icon;
    public String movieid;
    public String highlight;
    public String moviename;
    public String advTitle;
    public String length;
    public String director;
    public String actors;
    public String type;
    public String logo;
    public String gcedition;
}
