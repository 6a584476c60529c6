/*
 * Keeps this session's like flag and count per wala in a StateCache keyed by comment id and
 * mirrors the liked set in WalaAgreeUtil. setLiked only records a state. toggleLike records it,
 * updates the comment's flowernum and sends the change through WalaAgreeUtil. like wraps
 * toggleLike to reach a wanted state, and updateState posts a WalaState on the EventBus.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.Comment;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.WalaAgreeUtil;

import de.greenrobot.event.EventBus;

/**
 * Likes of walas: whether the user liked a wala and its like count, as changed in this session.
 * A like is sent through {@link WalaAgreeUtil}, which waits a moment so quick re-taps send one
 * request.
 */
public class CommentLikeStateManager {
    private static CommentLikeStateManager instance;
    private final StateCache cache;
    private final WalaAgreeUtil agree;

    private CommentLikeStateManager(Context context) {
        cache = new StateCache(context, "comment");
        agree = WalaAgreeUtil.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized CommentLikeStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommentLikeStateManager(context);
        }
        return instance;
    }

    public boolean isLiked(Comment comment) {
        return comment != null && cache.get(comment.commentid, agree.isAgreed(comment.commentid));
    }

    public int getLikeCount(Comment comment) {
        return comment == null ? 0 : cache.count(comment.commentid, comment.flowernum);
    }

    /** Records the state without sending anything (a list brought it). */
    public void setLiked(Comment comment, boolean liked) {
        if (comment == null) {
            return;
        }
        // The count is kept as it is and only the flag changes. WalaAgreeUtil's set is updated
        // without a request.
        cache.put(comment.commentid, liked, getLikeCount(comment));
        if (liked) {
            agree.addAgree(comment.commentid);
        } else {
            agree.cancelAgreed(comment.commentid);
        }
    }

    /** Likes or unlikes; post tells the other screens through a WalaState event. */
    public void toggleLike(Comment comment, boolean post) {
        if (comment == null) {
            return;
        }
        boolean liked = !isLiked(comment);
        // The count moves by one from the session value: a liked wala at 5 unliked gives 4, while
        // unliking at 0 stores -1 in the cache and flowernum is held at 0.
        int count = getLikeCount(comment) + (liked ? 1 : -1);
        cache.put(comment.commentid, liked, count);
        comment.flowernum = Math.max(0, count);
        // requestAgree goes out on every toggle, liking or unliking, after the state is already
        // updated.
        agree.requestAgree(comment.commentid);
        if (post) {
            updateState(comment, -1);
        }
    }

    /** Brings the wala to the wanted state (a change only when it differs). */
    public void like(Comment comment, boolean liked) {
        if (comment != null && isLiked(comment) != liked) {
            // Nothing happens when the state already matches. Otherwise the change is always
            // posted as an event.
            toggleLike(comment, true);
        }
    }

    /** Puts this session's like count on the wala. */
    public void syncLikeState(Comment comment) {
        // A wala with no entry this session keeps the count it came with.
        if (comment != null && cache.has(comment.commentid)) {
            comment.flowernum = getLikeCount(comment);
        }
    }

    /** Tells the other screens the wala's like changed; position is its row there. */
    public void updateState(Comment comment, int position) {
        // comment must not be null here. The WalaState gets the id, the position and the current
        // flag and count, with isLike and liked set to the same value.
        WalaState state = new WalaState(comment.commentid, false, 0, position);
        state.comment = comment;
        state.commentId = comment.commentid;
        state.position = position;
        state.isLike = isLiked(comment);
        state.liked = state.isLike;
        state.flowerCount = getLikeCount(comment);
        EventBus.getDefault().post(state);
    }
}
