/*
 * Keeps the interest state and count of activities for the session in a StateCache under the
 * "activity" tag, falling back to the CommendAct fields. toggleInterest flips the state through
 * the cache, which sends the change, and writes the new state and count back onto the activity.
 * One instance is shared through getInstance.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.CommendAct;

/**
 * Whether the user is interested in ("likes") an activity, and its interest count, as changed in
 * this session.
 */
public class InterestStateStore {
    private static InterestStateStore instance;
    private final StateCache cache;

    private InterestStateStore(Context context) {
        cache = new StateCache(context, "activity");
    }

    public static synchronized InterestStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new InterestStateStore(context);
        }
        return instance;
    }

    public boolean isInterested(CommendAct act) {
        // The activity's own flag counts as on only for "1", compared without regard to case.
        return act != null && cache.get(act.activityid, "1".equalsIgnoreCase(act.isInterest));
    }

    public int getInterestCount(CommendAct act) {
        return act == null ? 0 : cache.count(act.activityid, act.getFavorCount());
    }

    public void toggleInterest(CommendAct act) {
        if (act == null) {
            return;
        }
        boolean now = cache.toggle(act.activityid, isInterested(act), getInterestCount(act));
        act.isInterest = now ? "1" : "0";
        // Reads back the count the cache just stored, e.g. 3 before turning off becomes 2.
        act.collectedtimes = String.valueOf(getInterestCount(act));
    }

    /** Takes a freshly loaded activity's state as this session's. */
    public void update(CommendAct act) {
        if (act != null) {
            // Always overwrites, so a reload replaces a change made earlier in this session.
            cache.put(act.activityid, "1".equalsIgnoreCase(act.isInterest), act.getFavorCount());
        }
    }
}
