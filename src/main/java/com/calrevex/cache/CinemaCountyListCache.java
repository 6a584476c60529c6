/*
 * Holds one public map from key to CountyFeed; every holder of the same instance reads and writes
 * the same entries.
 */
package com.calrevex.cache;

import com.calrevex.model.CountyFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * County (district) lists of the cinema filter already loaded, by key.
 * It lives in the app session for the life of the process.
 */
public class CinemaCountyListCache implements Serializable {
    public HashMap<String, CountyFeed> cinemaCountyMap = new HashMap<String, CountyFeed>();
}
