/*
 * Wraps one MovieDetail for the feed machinery; the detail stays null until the parser or a caller
 * sets it.
 */
package com.calrevex.xml.model;

import com.calrevex.model.Feed;

/**
 * A movie's detail answer.
 */
public class MovieDetailFeed extends Feed {

    public MovieDetail movieDetail;

    public MovieDetail getMovieDetail() {
        return movieDetail;
    }

    public void setMovieDetail(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }
}
