/*
 * Holds one public map from query key to CinemaFeed; a put on a key already present replaces the
 * earlier page.
 */
package com.calrevex.cache;

import com.calrevex.model.CinemaFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Cinema list pages already loaded, by query key.
 * It lives in the app session for the life of the process.
 */
public class CinemaListCache implements Serializable {
    public HashMap<String, CinemaFeed> cinemaListMap = new HashMap<String, CinemaFeed>();
}
