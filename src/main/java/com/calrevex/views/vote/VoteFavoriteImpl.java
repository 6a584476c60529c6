package com.calrevex.views.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;

import java.util.List;

/**
 * Builds a vertical list of FavoriteView rows and reuses them across updates. Child 0 of voteView
 * is kept, and the rest are replaced by the container.
 */
public class VoteFavoriteImpl  implements IVoteProxy{
	private VoteInfo voteInfo;
	private LinearLayout container;
	private VoteBaseView voteView;
	
	private int itemNum;
	//显示“更多”时的条目数（含“更多”一项），以及全部显示时的最大条目数
	private static final int INIT_ITEM_NUM = 6;
	private static final int MAX_ITEM_NUM = 10;
	
	public VoteFavoriteImpl(VoteBaseView voteView){
		this.voteView = voteView;
		container = new LinearLayout(voteView.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
	}
	
	private FavoriteView getFavoriteView(int index){
		// getChildAt returns null past the end, so a new row is inflated and appended. The loops
		// only ask for the next index, which keeps positions contiguous.
		FavoriteView favView = (FavoriteView) container.getChildAt(index);
		if(favView == null){
			View v = LayoutInflater.from(voteView.getContext()).inflate(R.layout.layout_favorite, container, false);
			favView = (FavoriteView) v;
			favView.setIVoteProxy(this);
			container.addView(favView);
		}
		favView.setVisibility(View.VISIBLE);
		return favView;
	}
	
	@Override
	public void createVoteView(VoteInfo info) {
		//创建投票的UI
		if(info.isShowMore()){
			itemNum = INIT_ITEM_NUM;
		}else{
			itemNum = MAX_ITEM_NUM;
		}
		setChilds(info,false);
		
	}

	private void setChilds(VoteInfo info, boolean andmated){
		this.voteInfo = info;
		if(info.getContents()!=null){
			// The container is attached only once and reused afterwards.
			if(container.getParent()==null){
				voteView.removeViews(1, voteView.getChildCount()-1);
				voteView.addView(container);
			}
			setItems(itemNum, andmated);
		}else{
			voteView.removeViews(1, voteView.getChildCount()-1);
		}
	}
	
	private void setItems(int num,  boolean andmated){
		boolean more = false;
		List<VoteItemInfo> items = voteInfo.getContents();
		// A "more" row appears only when collapsed and there are more items than fit. For example,
		// 8 items show 5 rows plus "more"; otherwise at most 10 rows are shown.
		if(items.size()>num && INIT_ITEM_NUM==num){
			more = true;
		}
		int maxnum = more?num-1:Math.min(items.size(), num);
		for (int i = 0; i < maxnum; i++) {
			getFavoriteView(i).setVoteInfo(voteInfo, i,andmated);
		}
		
		if(more){
			getFavoriteView(maxnum).setVoteInfo(voteInfo,-1);
			maxnum++;
		}
		// Rows left over from an earlier, longer list are hidden rather than removed, so they can
		// be reused.
		for (int i = maxnum; i < container.getChildCount(); i++) {
			View v= container.getChildAt(i);
			if(v!=null)
				v.setVisibility(View.GONE);
		}
	}
	
	protected void showMore(){
		itemNum = MAX_ITEM_NUM;
		setItems(itemNum,false);
	}

	@Override
	public void voteFailed(VoteInfo info) {
		
	}

	@Override
	public void voteFinished(VoteInfo info) {
		setChilds(info,true);
	}

	@Override
	public void onClickListener(View v, int index) {
		// -1 is the "more" row, which expands to MAX_ITEM_NUM without animation.
		if(index == -1){
			showMore();
			return;
		}
		VoteItemInfo item = voteInfo.getContents().get(index);
		// An item with status "1" sends a cancel; any other status sends a vote.
		if("1".equalsIgnoreCase(item.getStatus())){
			voteView.onVoteListener.onCancel(voteInfo, index);
			AnimatorHelper.voteAnimator(v, R.drawable.icon_voted, true);
		}else{
			voteView.onVoteListener.onVote(voteInfo, index);
			AnimatorHelper.voteAnimator(v, R.drawable.icon_vote, true);
		}
		
	}
}
