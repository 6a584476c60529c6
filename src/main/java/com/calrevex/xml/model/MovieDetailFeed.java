package com.calrevex.xml.model;

import com.calrevex.model.Feed;

public class MovieDetailFeed extends Feed {

    public String movieDetail;

    public String getMovieDetail() {
        return movieDetail;
    }
}
