/*
 * Keeps a hot movie's fields as public strings and round-trips them through JSON text with Gson,
 * so the movie can be stored as one string and rebuilt from it.
 */
package com.calrevex.xml.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A hot movie as the hot-movie screen and its stored copy hold it. {@link #toString()} writes it
 * as one JSON line, which {@link #HotMovie(String)} reads back.
 */
public class HotMovie implements Serializable {

    public String boughtcount;
    public String highlight;
    public String director;
    public String actor;
    public String movieId;
    public String movieName;
    public String logo;
    public String generalMark;

    public HotMovie() {
    }

    /** The movie from a string {@link #toString()} wrote; fields stay null when it is malformed. */
    public HotMovie(String data) {
        if (data == null || data.trim().length() == 0) {
            return;
        }
        try {
            // Parsed into a separate object first, so a parse failure thrown here leaves every
            // field of this movie null rather than half set.
            HotMovie m = new Gson().fromJson(data, HotMovie.class);
            if (m != null) {
                // A field added to the class must also be copied here, or it is lost when the
                // movie is read back.
                boughtcount = m.boughtcount;
                highlight = m.highlight;
                director = m.director;
                actor = m.actor;
                movieId = m.movieId;
                movieName = m.movieName;
                logo = m.logo;
                generalMark = m.generalMark;
            }
        } catch (RuntimeException e) {
            // a malformed stored entry leaves the movie empty
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
