package com.calrevex.views.vote;

import com.calrevex.model.VoteInfo;

/**
 * Callback for vote and cancel actions on a VoteInfo.
 */
public interface OnVoteListener {
    void onCancel(VoteInfo voteInfo, int i);

    void onVote(VoteInfo voteInfo, int i);
}
