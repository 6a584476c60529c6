/*
 * Holds one public map from movie id to a state string; this class gives the string no fixed set
 * of values.
 */
package com.calrevex.cache;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The wala load state of each movie detail page shown, by movie id.
 * It lives in the app session for the life of the process.
 */
public class WalaLoadStateCache implements Serializable {
    public HashMap<String, String> movieWalaMap = new HashMap<String, String>();
}
