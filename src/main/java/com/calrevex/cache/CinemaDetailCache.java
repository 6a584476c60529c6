/*
 * Keeps two separate public maps, one for CinemaDetailFeed and one for CommentFeed. Nothing ties
 * their keys together, so removing an entry from one leaves the other untouched.
 */
package com.calrevex.cache;

import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.CommentFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Cinema details and their walas already loaded, by cinema id / key.
 * It lives in the app session for the life of the process.
 */
public class CinemaDetailCache implements Serializable {
    public HashMap<String, CinemaDetailFeed> cinemaDetailMap = new HashMap<String, CinemaDetailFeed>();
    public HashMap<String, CommentFeed> commentMap = new HashMap<String, CommentFeed>();
}
