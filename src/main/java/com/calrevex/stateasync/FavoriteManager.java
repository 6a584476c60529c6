/*
 * Keeps the favourite state and count of cinemas for the session in a StateCache under the
 * "cinema" tag. When the session has no entry for a cinema, it falls back to what the Cinema
 * object itself says. toggleFavorite flips the state through the cache, which also sends the
 * change, then writes the new state and count back onto the Cinema, so code reading its fields
 * agrees. One instance is shared through getInstance. It also keeps a short most-recent-first list
 * of visited cinemas.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.Cinema;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite cinemas (collect state and count, as changed in this session) and the
 * cinemas visited lately.
 */
public class FavoriteManager {
    /**
     * The recent list never grows past this; the oldest entries drop off the end.
     */
    private static final int MAX_RECENT = 10;
    private static FavoriteManager instance;
    private final StateCache cache;
    private final List<Cinema> recent = new ArrayList<>();

    private FavoriteManager(Context context) {
        cache = new StateCache(context, "cinema");
    }

    public static synchronized FavoriteManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteManager(context);
        }
        return instance;
    }

    public boolean isFavorite(Cinema cinema) {
        return cinema != null && cache.get(cinema.cinemaId, cinema.hasFocused());
    }

    public int getFavoriteCount(Cinema cinema) {
        return cinema == null ? 0 : cache.count(cinema.cinemaId, StateCache.parse(cinema.collectedtimes));
    }

    public void toggleFavorite(Cinema cinema) {
        if (cinema == null) {
            return;
        }
        // The count is read before the flip and moved by one inside the cache, so reading it again
        // below returns the stored value, e.g. 7 before turning on gives 8.
        boolean now = cache.toggle(cinema.cinemaId, isFavorite(cinema), getFavoriteCount(cinema));
        cinema.iscollect = now ? "1" : "0";
        cinema.collectedtimes = String.valueOf(getFavoriteCount(cinema));
    }

    /** Takes the cinema's state as this session's; toggle also flips it (and tells the server). */
    public void updateFavorite(Cinema cinema, boolean toggle) {
        if (cinema == null) {
            return;
        }
        if (toggle) {
            toggleFavorite(cinema);
        } else if (!cache.has(cinema.cinemaId)) {
            cache.put(cinema.cinemaId, cinema.hasFocused(), StateCache.parse(cinema.collectedtimes));
        }
    }

    /** Remembers a visited cinema (most recent first); favoriteOnly keeps only favourites. */
    public synchronized void addRecentCinema(Cinema cinema, boolean favoriteOnly) {
        if (cinema == null || (favoriteOnly && !isFavorite(cinema))) {
            return;
        }
        // Walks backward so removing at i does not skip the next entry; every earlier copy with
        // the same id goes, and a null id removes none.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (cinema.cinemaId != null && cinema.cinemaId.equals(recent.get(i).cinemaId)) {
                recent.remove(i);
            }
        }
        // Inserted at the front, so index 0 is always the latest visit.
        recent.add(0, cinema);
        // Trims from the end, so the oldest visits are the ones dropped.
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
    }
}
