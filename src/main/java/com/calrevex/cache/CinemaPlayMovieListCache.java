/*
 * Holds one public map from cinema id to MovieFeed; looking up an id that was never stored returns
 * null from the HashMap.
 */
package com.calrevex.cache;

import com.calrevex.model.MovieFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The movies a cinema plays, already loaded, by cinema id.
 * It lives in the app session for the life of the process.
 */
public class CinemaPlayMovieListCache implements Serializable {
    public HashMap<String, MovieFeed> cinemaPlayMovieListMap = new HashMap<String, MovieFeed>();
}
