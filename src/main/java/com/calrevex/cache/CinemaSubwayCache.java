/*
 * Holds one public map from key to SubWayFeed, shared by reference with every holder of this
 * instance; nothing in this class removes entries.
 */
package com.calrevex.cache;

import com.calrevex.model.SubWayFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Subway-line lists of the cinema filter already loaded, by key.
 * It lives in the app session for the life of the process.
 */
public class CinemaSubwayCache implements Serializable {
    public HashMap<String, SubWayFeed> cinemaSubwayMap = new HashMap<String, SubWayFeed>();
}
