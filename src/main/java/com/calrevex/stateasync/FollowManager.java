/*
 * Keeps the follow state and follower count of theatres for the session in a StateCache under the
 * "theatre" tag, with the Theatre's own fields as fallback. toggleFollow flips the state through
 * the cache, which sends the change, then writes the result back onto the Theatre. One instance is
 * shared through getInstance.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.drama.Theatre;

/**
 * Whether the user follows a theatre, and its follower count, as changed in this session.
 */
public class FollowManager {
    private static FollowManager instance;
    private final StateCache cache;
    private Object requestTag;

    private FollowManager(Context context) {
        cache = new StateCache(context, "theatre");
    }

    public static synchronized FollowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FollowManager(context);
        }
        return instance;
    }

    public boolean isFollowed(Theatre theatre) {
        return theatre != null && cache.get(theatre.theatreid, theatre.hasFavored());
    }

    public int getFollowCount(Theatre theatre) {
        return theatre == null ? 0 : cache.count(theatre.theatreid, theatre.getFavorCount());
    }

    public void toggleFollow(Theatre theatre) {
        if (theatre == null) {
            return;
        }
        // The count is taken before the flip; the cache stores it plus or minus one, never below
        // zero, and the next line reads that stored value back.
        boolean now = cache.toggle(theatre.theatreid, isFollowed(theatre), getFollowCount(theatre));
        theatre.iscollect = now ? "1" : "0";
        theatre.collectedtimes = String.valueOf(getFollowCount(theatre));
    }

    /** Takes the theatre's state as this session's; toggle also flips it. */
    public void saveTheatre(Theatre theatre, boolean toggle) {
        if (theatre == null) {
            return;
        }
        if (toggle) {
            toggleFollow(theatre);
        } else {
            // Always overwrites any state kept for this id, including one changed earlier in this
            // session.
            cache.put(theatre.theatreid, theatre.hasFavored(), theatre.getFavorCount());
        }
    }

    /** The tag follow requests are sent with, so a closing screen can cancel them. */
    public void setRequestTag(Object tag) {
        requestTag = tag;
        // The cache puts this tag on every request it sends from now on; null leaves them
        // untagged.
        cache.requestTag = tag;
    }
}
