/*
 * Holds two session maps behind synchronized methods on the single instance from getInstance:
 * friend wala counts by related id, and labels by their id. refresh empties both; the Context is
 * not kept.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.json.Label;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the screens share for the session: how many friends wrote walas about a movie, and the
 * followed state of the labels last loaded.
 */
public class StateAsyncManager {
    private static StateAsyncManager instance;
    /**
     * Related id to the number last given for it.
     */
    private final Map<String, Integer> friendSayNums = new HashMap<>();
    /**
     * Label id to the last Label object loaded with that id.
     */
    private final Map<Integer, Label> labels = new HashMap<>();

    private StateAsyncManager(Context context) {
    }

    public static synchronized StateAsyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new StateAsyncManager(context);
        }
        return instance;
    }

    /** Forgets what was kept, so the next screens read fresh data (after the user changed). */
    public synchronized void refresh() {
        friendSayNums.clear();
        labels.clear();
    }

    public synchronized void updateFriendSayNum(String relatedId, int num) {
        if (relatedId != null) {
            // A later count for the same id replaces the earlier one; a null id is ignored.
            friendSayNums.put(relatedId, num);
        }
    }

    public void updateFriendWalaCount(String relatedId, int num) {
        // Same effect as updateFriendSayNum.
        updateFriendSayNum(relatedId, num);
    }

    public synchronized void updateLabel(List<Label> list) {
        if (list != null) {
            for (Label label : list) {
                if (label != null) {
                    // Null labels are skipped; a later label with the same id replaces the earlier
                    // one, also within one list.
                    labels.put(label.id, label);
                }
            }
        }
    }
}
