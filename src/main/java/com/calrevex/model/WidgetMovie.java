/*
 * Wraps the list of hot movies for the home-screen widget; the list starts empty and the getter
 * returns it live.
 */
package com.calrevex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot movies the home-screen widget lists (a JSON answer).
 */
public class WidgetMovie implements Serializable {

    public List<WidgetHotMovie> hotMovieList = new ArrayList<WidgetHotMovie>();

    public List<WidgetHotMovie> getHotMovieList() {
        return hotMovieList;
    }
}
