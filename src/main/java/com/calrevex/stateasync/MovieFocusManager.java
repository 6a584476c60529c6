/*
 * Keeps the wanted state of movies for the session in a StateCache under the "movie" tag, falling
 * back to the movie's iscollect. toggleFocus flips the state, sends it, and writes state and count
 * back onto the Movie.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.Movie;

/**
 * Whether the user wants to see (follows) a movie, as changed in this session.
 */
public class MovieFocusManager {
    private static MovieFocusManager instance;
    private final StateCache cache;

    private MovieFocusManager(Context context) {
        cache = new StateCache(context, "movie");
    }

    public static synchronized MovieFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new MovieFocusManager(context);
        }
        return instance;
    }

    public boolean isFocused(Movie movie) {
        return movie != null && cache.get(movie.movieid, "1".equals(movie.iscollect));
    }

    public void toggleFocus(Movie movie) {
        if (movie == null) {
            return;
        }
        // The count starts from the movie's own collectedtimes, so after the flip it is that value
        // plus or minus one.
        boolean now = cache.toggle(movie.movieid, isFocused(movie), StateCache.parse(movie.collectedtimes));
        movie.iscollect = now ? "1" : "0";
        // With a null movieid nothing is stored, so this reads the default 0.
        movie.collectedtimes = String.valueOf(cache.count(movie.movieid, 0));
    }
}
