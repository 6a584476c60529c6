/*
 * Collects a movie's videos in the order addItem receives them; the list starts empty and
 * getmvList returns it live.
 */
package com.calrevex.xml.model;

import java.util.ArrayList;
import java.util.List;

import com.calrevex.model.Feed;

/**
 * The videos (trailers) of a movie: cover picture and video id of each.
 */
public class MovieVideoListFeed extends Feed {

    public List<MovieVideo> mvList = new ArrayList<MovieVideo>();

    public List<MovieVideo> getmvList() {
        return mvList;
    }

    public void addItem(MovieVideo video) {
        mvList.add(video);
    }
}
