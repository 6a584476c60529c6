/*
 * Keeps the liked state and like count of replies for the session in a StateCache under the
 * "recomment" tag, falling back to the ReComment's flowered and flowernum. toggleLike flips the
 * state through the cache, which also sends the change, and copies the result back onto the reply.
 * One instance is shared through getInstance.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.ReComment;

/**
 * Likes ("lights") of wala replies, as changed in this session; a change is sent to the server.
 */
public class LikeStateManager {
    private static LikeStateManager instance;
    private final StateCache cache;

    private LikeStateManager(Context context) {
        cache = new StateCache(context, "recomment");
    }

    public static synchronized LikeStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new LikeStateManager(context);
        }
        return instance;
    }

    public boolean isLiked(ReComment reComment) {
        return reComment != null && cache.get(reComment.recommentid, reComment.flowered);
    }

    public int getLikeCount(ReComment reComment) {
        return reComment == null ? 0 : cache.count(reComment.recommentid, reComment.flowernum);
    }

    public void toggleLike(ReComment reComment) {
        if (reComment == null) {
            return;
        }
        // A like adds one to the count taken before the flip; an unlike takes one off without
        // going below zero.
        boolean liked = cache.toggle(reComment.recommentid, isLiked(reComment), getLikeCount(reComment));
        reComment.flowered = liked;
        reComment.flowernum = getLikeCount(reComment);
    }
}
