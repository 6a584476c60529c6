/*
 * Keeps the collected state and follower count of stars for the session in a StateCache under the
 * "star" tag, falling back to the Actor's isCollection and collectedtimes. updateActor takes in
 * loaded data, toggleCollect flips and sends the state, and refreshActor copies the kept values
 * back onto an Actor. One instance is shared through getInstance.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.Actor;

/**
 * Whether the user follows (collects) a star, and the star's follower count, as changed in this
 * session.
 */
public class StateAsyncHelper {
    private static StateAsyncHelper instance;
    private final StateCache cache;

    private StateAsyncHelper(Context context) {
        cache = new StateCache(context, "star");
    }

    public static synchronized StateAsyncHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StateAsyncHelper(context);
        }
        return instance;
    }

    public boolean isCollected(Actor actor) {
        return actor != null && cache.get(actor.id, "1".equals(actor.isCollection));
    }

    public int getCollectCount(Actor actor) {
        return actor == null ? 0 : cache.count(actor.id, StateCache.parse(actor.collectedtimes));
    }

    public void toggleCollect(Actor actor) {
        if (actor == null) {
            return;
        }
        // Both values are read before the flip; the cache stores the new state with the count
        // moved by one, and sends the change.
        cache.toggle(actor.id, isCollected(actor), getCollectCount(actor));
        refreshActor(actor);
    }

    /** Puts this session's state and count on the star. */
    public void refreshActor(Actor actor) {
        // Without an entry for the id the Actor keeps its own fields, so stars the session never
        // saw are not rewritten.
        if (actor != null && cache.has(actor.id)) {
            actor.isCollection = isCollected(actor) ? "1" : "0";
            actor.collectedtimes = String.valueOf(getCollectCount(actor));
        }
    }

    /** Takes the state a freshly loaded star brings as this session's. */
    public void updateActor(Actor actor) {
        if (actor != null) {
            // A count that is missing or not a number is stored as 0.
            cache.put(actor.id, "1".equals(actor.isCollection), StateCache.parse(actor.collectedtimes));
        }
    }
}
