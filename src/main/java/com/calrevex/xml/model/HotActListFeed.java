package com.calrevex.xml.model;

import java.util.List;

import com.calrevex.model.Feed;

public class HotActListFeed extends Feed {

    public String mHotActList;
    public String hotMovieList;

    public String getHotMovieList() {
        return hotMovieList;
    }
}
