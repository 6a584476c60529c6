/*
 * Holds a city's or a movie's hot activities, filled one at a time by addItem or replaced whole by
 * setList.
 */
package com.calrevex.xml.model;

import java.util.ArrayList;
import java.util.List;

import com.calrevex.model.Feed;
import com.calrevex.model.HotAct;

/**
 * The hot activities of a city (or of a movie), in the server's order.
 */
public class HotActListFeed extends Feed {

    public List<HotAct> mHotActList = new ArrayList<HotAct>();

    /** The activity list (named so by its callers). */
    public List<HotAct> getHotMovieList() {
        // Returns the live list, so changes the caller makes to it change the feed.
        return mHotActList;
    }

    /** Replaces the list with a copy of the given one; null leaves it empty. */
    public void setList(List<HotAct> list) {
        mHotActList = list == null ? new ArrayList<HotAct>() : new ArrayList<HotAct>(list);
    }

    public void addItem(HotAct act) {
        mHotActList.add(act);
    }
}
