/*
 * Wraps a StateCache keyed by drama id so the collect flag and count shown for a drama follow the
 * user's changes in this session. Reads pass the drama's own values along with the id.
 * toggleCollect writes the new state back onto the drama, and updateDrama stores the server's
 * values.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.drama.Drama;

/**
 * Whether the user collected ("wants to see") a drama, and its collect count, as changed in this
 * session.
 */
public class CollectStateManager {
    private static CollectStateManager instance;
    private final StateCache cache;

    private CollectStateManager(Context context) {
        cache = new StateCache(context, "drama");
    }

    /**
     * The first caller's context builds the single instance, and later contexts are ignored.
     */
    public static synchronized CollectStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new CollectStateManager(context);
        }
        return instance;
    }

    public boolean isCollected(Drama drama) {
        return drama != null && cache.get(drama.dramaid, drama.isCollected());
    }

    public int getCollectCount(Drama drama) {
        return drama == null ? 0 : cache.count(drama.dramaid, drama.getCollectedTimes());
    }

    public void toggleCollect(Drama drama) {
        if (drama == null) {
            return;
        }
        // The flag and count are read before the toggle, and the count is read again after it. The
        // drama's strings then hold the new values, as "1" or "0" and a decimal count.
        boolean now = cache.toggle(drama.dramaid, isCollected(drama), getCollectCount(drama));
        drama.iscollect = now ? "1" : "0";
        drama.collectedtimes = String.valueOf(getCollectCount(drama));
    }

    /** Fresh show data from the server: its collect state and count become the current ones. */
    public void updateDrama(Drama drama) {
        if (drama == null || drama.dramaid == null) {
            return;
        }
        cache.put(drama.dramaid, drama.isCollected(), drama.getCollectedTimes());
    }
}
