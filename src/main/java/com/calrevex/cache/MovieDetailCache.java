/*
 * Keeps three public maps, for a movie's detail, walas and long comments, each keyed on its own. A
 * movie may be in one map and absent from the others, so each lookup needs its own null check.
 */
package com.calrevex.cache;

import com.calrevex.model.CommentFeed;
import com.calrevex.xml.model.LongCommentFeed;
import com.calrevex.xml.model.MovieDetailFeed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Movie details, their walas and long comments already loaded, by movie id.
 * It lives in the app session for the life of the process.
 */
public class MovieDetailCache implements Serializable {
    public HashMap<String, MovieDetailFeed> movieDetailMap = new HashMap<String, MovieDetailFeed>();
    public HashMap<String, CommentFeed> commentMap = new HashMap<String, CommentFeed>();
    public HashMap<String, LongCommentFeed> longCommentMap = new HashMap<String, LongCommentFeed>();
}
