package com.calrevex.views.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;

/**
 * Two-choice proxy; only the first two items are used.
 */
public class VoteSupportImpl implements IVoteProxy{
	private VoteInfo voteInfo;
	private VoteBaseView voteView;
	private SupportView supportView;
	
	public VoteSupportImpl(VoteBaseView voteView){
		this.voteView = voteView;
	}

	@Override
	public void createVoteView(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
		try {
			// At least two items are needed, but SupportView fills percentages only when there are
			// exactly two.
			if(voteInfo.getContents()!=null && voteInfo.getContents().size()>=2){
				// Child 0 of voteView is kept, and the rest are replaced by the inflated support
				// layout.
				voteView.removeViews(1, voteView.getChildCount()-1);
				LayoutInflater mInflater = LayoutInflater.from(voteView.getContext());
				mInflater.inflate(R.layout.layout_support, voteView);
				supportView = (SupportView) voteView.findViewById(R.id.view_support);
				supportView.setIVoteProxy(this);
				supportView.setVoteInfo(voteInfo);
				
				((TextView)voteView.findViewById(R.id.text_title_red)).setText(voteInfo.getContents().get(0).getSubject());
				((TextView)voteView.findViewById(R.id.text_title_blue)).setText(voteInfo.getContents().get(1).getSubject());
			}else{
				voteView.removeViews(1, voteView.getChildCount()-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void voteFinished(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
		// Requires createVoteView to have built supportView first.
		supportView.setVoteInfo(voteInfo,true);
	}

	@Override
	public void voteFailed(VoteInfo voteInfo) {
	}

	@Override
	public void onClickListener(View v, int index) {
		// The button animation starts before the vote or cancel is sent.
		switch (v.getId()) {
		case R.id.btn_vote_red:
			AnimatorHelper.voteAnimator(v, R.drawable.icon_vswhitel, true);
			break;
		case R.id.btn_vote_blue:
			AnimatorHelper.voteAnimator(v, R.drawable.icon_vswhiter, false);
			break;
		}
		
		// Clicking the side already voted cancels that vote; clicking the other side votes for it.
		if(voteInfo.getVotedIndex()==0 && v.getId()==R.id.btn_vote_red ){
			voteView.onVoteListener.onCancel(voteInfo,0);
		}else if(voteInfo.getVotedIndex()==1 && v.getId()==R.id.btn_vote_blue ){
			voteView.onVoteListener.onCancel(voteInfo,1);
		}else{
			if(v.getId()==R.id.btn_vote_red ){
				voteView.onVoteListener.onVote(voteInfo,0);
			}else if(v.getId()==R.id.btn_vote_blue ){
				voteView.onVoteListener.onVote(voteInfo,1);
			}
		}
	}
}
