/*
 * Holds one short comment's approval flag as an immutable, user-scoped record, keyed by both the
 * movie id and the comment id so that comments under different movies stay apart.
 */
package com.drarevel.android.data.sync.data;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

/**
 * The current user's approval of a short comment; kept under "movieId-commentId".
 */
@UserRelated
public final class ShortCommentApproveSyncData implements SyncData {

    public final long movieId;
    public final long commentId;
    public final boolean isApprove;

    public ShortCommentApproveSyncData(long movieId, long commentId, boolean isApprove) {
        this.movieId = movieId;
        this.commentId = commentId;
        this.isApprove = isApprove;
    }

    @Override
    public String getPrimaryKey() {
        // Example: movie 12 and comment 345 give "12-345"; the dash keeps movie 1 with comment 23
        // ("1-23") apart from movie 12 with comment 3 ("12-3").
        return movieId + "-" + commentId;
    }
}
