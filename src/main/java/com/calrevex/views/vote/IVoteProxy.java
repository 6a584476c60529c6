package com.calrevex.views.vote;

import android.view.View;

import com.calrevex.model.VoteInfo;

/**
 * Callbacks VoteBaseView forwards to build and update the views under its header.
 */
public interface IVoteProxy {
    void createVoteView(VoteInfo voteInfo);

    void onClickListener(View view, int i);

    void voteFailed(VoteInfo voteInfo);

    void voteFinished(VoteInfo voteInfo);
}
