/*
 * Holds a city's hot movies for display and storage; every method tolerates the public list having
 * been set to null.
 */
package com.calrevex.xml.model;

import java.util.ArrayList;
import java.util.List;

import com.calrevex.model.Feed;

/**
 * The hot (now showing) movies of a city, in the server's order.
 */
public class HotMovieFeed extends Feed {

    public List<HotMovie> hotMovieList = new ArrayList<HotMovie>();

    public List<HotMovie> getHotMovieList() {
        return hotMovieList;
    }

    public int getHotMovieCount() {
        return hotMovieList == null ? 0 : hotMovieList.size();
    }

    public void addItem(HotMovie movie) {
        if (hotMovieList == null) {
            // Recreates the list if a caller set it to null, so adding after that still works.
            hotMovieList = new ArrayList<HotMovie>();
        }
        hotMovieList.add(movie);
    }

    /** Empties the list (before it is filled again from storage). */
    public void clearHotMovieFeed() {
        if (hotMovieList != null) {
            hotMovieList.clear();
        }
    }
}
