package com.zalnovan.movie;

import com.calrevex.model.Movie;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * data is not initialized here, so it stays null unless the response sets it.
 */
public class YPWantListResponse extends YPResponse {
    public MovieWant data;

    public static class MovieWant implements UnProguardable{
        public List<Movie> movies;
    }
}
