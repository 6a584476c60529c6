package com.calrevex.xml.model;

import java.util.List;

import com.calrevex.model.Feed;

public class HotMovieFeed extends Feed {

    public String hotMovieList;
    public int hotMovieCount;

    public String getHotMovieList() {
        return hotMovieList;
    }

    public int getHotMovieCount() {
        return hotMovieCount;
    }
}
