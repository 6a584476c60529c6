package com.calrevex.views.vote.vsvote;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.views.vote.AnimatorHelper;
import com.calrevex.views.vote.IVoteProxy;
import com.calrevex.views.vote.VoteBaseView;

/**
 * Proxy for the two-option vote. createVoteView must run before voteFinished or a click, since
 * both use the inflated view and the stored info.
 */
public class VoteSupportImpl implements IVoteProxy {
    private VoteBaseView voteView;
    private SupportViewVs supportView;
    private VoteInfo voteInfo;

    public VoteSupportImpl(VoteBaseView voteView) {
        this.voteView = voteView;
    }

    @Override
    public void createVoteView(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
        try {
            if (voteInfo.getContents() == null || voteInfo.getContents().size() < 2) {
                // Keeps the first child and drops everything added after it. With fewer than two
                // options, nothing new is added.
                voteView.removeViews(1, voteView.getChildCount() - 1);
            } else {
                voteView.removeViews(1, voteView.getChildCount() - 1);
                LayoutInflater.from(voteView.getContext()).inflate(R.layout.layout_support_vs, voteView);
                supportView = (SupportViewVs) voteView.findViewById(R.id.view_support_vs);
                supportView.setIVoteProxy(this);
                supportView.setVoteInfo(voteInfo);
                TextView tv1 = (TextView) voteView.findViewById(R.id.text_title_red);
                tv1.setText(voteInfo.getContents().get(0).getSubject());
                TextView tv2 = (TextView) voteView.findViewById(R.id.text_title_blue);
                tv2.setText(voteInfo.getContents().get(1).getSubject());
            }
        } catch (Exception e) {
            // Any failure while building, such as a missing view id, leaves the view partly built
            // instead of crashing.
            e.printStackTrace();
        }
    }

    @Override
    public void voteFinished(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
        supportView.setVoteInfo(voteInfo, true);
    }

    @Override
    public void voteFailed(VoteInfo voteInfo) {

    }

    @Override
    public void onClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.btn_vote_red:
                AnimatorHelper.voteAnimator(v, R.drawable.icon_voted, true);
                break;
            case R.id.btn_vote_blue:
                AnimatorHelper.voteAnimator(v, R.drawable.icon_vsblue, false);
                break;
        }

        // Tapping the side already voted for cancels that vote. Tapping the other side casts a
        // vote for it. Views other than the two buttons only get neither call.
        if (voteInfo.getVotedIndex() == 0 && v.getId() == R.id.btn_vote_red) {
            voteView.onVoteListener.onCancel(voteInfo, 0);
        } else if (voteInfo.getVotedIndex() == 1 && v.getId() == R.id.btn_vote_blue) {
            voteView.onVoteListener.onCancel(voteInfo, 1);
        } else {
            if (v.getId() == R.id.btn_vote_red) {
                voteView.onVoteListener.onVote(voteInfo, 0);
            } else if (v.getId() == R.id.btn_vote_blue) {
                voteView.onVoteListener.onVote(voteInfo, 1);
            }
        }
    }
}
