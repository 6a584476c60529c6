/*
 * Holds one public map from city code to HotMovieFeed; this class only creates the empty map, and
 * callers fill and read it.
 */
package com.calrevex.cache;

import com.calrevex.xml.model.HotMovieFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Hot-movie lists already loaded, by city code.
 * It lives in the app session for the life of the process.
 */
public class HotMovieCache implements Serializable {
    public HashMap<String, HotMovieFeed> hotMovieMap = new HashMap<String, HotMovieFeed>();
}
