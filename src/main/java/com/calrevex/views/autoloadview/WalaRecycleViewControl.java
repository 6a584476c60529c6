package com.calrevex.views.autoloadview;

import android.view.View;

import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.main.fragment.IUmengCollector;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;

/**
 * Operations a wala list view offers to the screens hosting it.
 */
public interface WalaRecycleViewControl {
	
	public View getRecycleView();
	
	/**
	 * refreshCount says whether the count is reloaded along with the list.
	 */
	public void loadWalaScreenType(String tag, String relatedid, boolean refreshCount);
	
	public void setOnEditClickListener(View.OnClickListener listener);
	
	public void setOnClickListener(View.OnClickListener listener);
	
	public void setBigImg(BigImagePreview bigImg);
	
	public void onEventComment(CommentState event);
	
	public void onEventWala(WalaState event);
	
	public void setGACollector(IUmengCollector gaCollector);
	
	public void setDivider(int type);
	
	public void scrollToPosition(int positon);
	
	public void loadWalas(String tag, String relatedid);
	
	public void loadFriendWala(String tag, String relatedid);
	
	public void setOnLoadMoreWalaListener(AutoLoadWalaRecycleView.OnLoadMoreWalaListener listener);
	
	public void updateBindState();
	
	public void onEventVoteComment(VoteCommentState event);
	
	public void onEventEditComment(EditCommentState event);
	
	public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter getter);

	public void setActor(Actor actor);

	public void setHeadMargin(int headMargin);

	public void setLoadListener(IonScrollerListener loadListener);

	//插入当前用户评论到列表
	void insertComment(Comment comment);

	/**
	 * Read and write the same pending comment that the host sets with setTmpComment.
	 */
	public Comment getTmpComment();
	
	public void setTmpComment(Comment comment);
	
}
