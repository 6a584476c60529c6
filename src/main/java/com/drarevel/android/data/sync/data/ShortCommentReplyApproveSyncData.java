package com.drarevel.android.data.sync.data;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

/**
 * Marked UserRelated, so the store keeps this per logged-in user.
 */
@UserRelated
public final class ShortCommentReplyApproveSyncData implements SyncData {

    public final long movieId;
    public final long commentId;
    public final long replyId;
    public final boolean isApprove;

    public ShortCommentReplyApproveSyncData(long movieId, long commentId, long replyId, boolean isApprove) {
        this.movieId = movieId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.isApprove = isApprove;
    }

    @Override
    public String getPrimaryKey() {
        // Movie 1, comment 2, reply 3 give "1-2-3". isApprove is not in the key, so a later save
        // replaces the earlier state.
        return movieId + "-" + commentId + "-" + replyId;
    }
}
