package com.calrevex.main.fragment.homeholders;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaLabelHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.VoteInfo;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.vote.OnVoteListener;
import com.calrevex.views.vote.VoteBaseView;

import java.util.HashMap;

import unnamed.CacheKeyBuilder;
import unnamed.HttpRequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.StringUtils;
import unnamed.LoginUtils;
import unnamed.ApiListener;
import unnamed.ApiError;
import unnamed.CacheManager;

/**
 * Comment row with a vote widget. A vote or cancel updates the widget at once, and the change is
 * sent to the server 3000 ms later.
 */
public class VoteViewHolder extends HomeWalaItemHolder implements OnVoteListener {
	private Comment comment;
	private WalaLabelHolder labelHolder;
	private VoteBaseView voteView;

	public VoteViewHolder(View itemView, BigImagePreview bigImagePreview, Activity context, IHomeWalaDataProvider provider, WalaBodyHolder walaBodyHolder, AutoHScrollListview.IScrollStateGetter stateGetter) {
		super(itemView, bigImagePreview, context, provider, walaBodyHolder, stateGetter);
		
		voteView = (VoteBaseView) itemView.findViewById(R.id.wala_vote);
		labelHolder = new WalaLabelHolder(itemView.findViewById(R.id.wala_label), context);
	}

	private final int HANDLER_VOTE = 1;
	/**
	 * Delay in milliseconds passed to sendMessageDelayed.
	 */
	private final int HANDLER_DELAY = 3000;

	// Sends the pending vote change ("originId,newId") to the server
	Handler mHandler = new Handler() {
		// msg.obj holds the comment and the "originId,newId" pair built in vote or onCancel.
		public void handleMessage(Message msg) {
			final Comment comment = (Comment) ((Object[]) msg.obj)[0];
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("method", "com.calrevex.mobile.afterLoginComment");
			param.put("commentid", comment.commentid);
			String tagIds = (String) ((Object[]) msg.obj)[1];
			if (StringUtils.isNotBlank(tagIds)) {
				param.put("tagId", tagIds);
			}
			ApiRequest request = new ApiRequest(6, param,
					new ApiListener.Callback<Feed>() {
						@Override
						public void onResponse(Feed response) {
							if (response != null
									&& StringUtils.isEmpty(response.error)) {
								// The cast assumes a successful response is a CommentFeed with at
								// least one item.
								CommentFeed feed = (CommentFeed) response;
								comment.voteInfo.updateVote(feed.getItem(0).voteInfo);
								String key = CacheKeyBuilder.build("wala_vote_info", comment.commentid);
								CacheManager.getInstance(context).put(key, feed.getItem(0).voteInfo, 3600);
							}
						}

						@Override
						public void onErrorResponse(ApiError error) {
						}

						@Override
						public void onStart() {
						}
					});
			HttpRequestManager.getInstance(context).addRequest("", request, true);
			super.handleMessage(msg);
		}
	};

	@Override
	public void resetView(Comment viewData) {
		super.resetView(viewData);
		comment = viewData;
		voteView.setVoteInfo(comment.voteInfo);
		voteView.setOnVoteListener(this);
		if (labelHolder != null) {
			labelHolder.setViewData(viewData);
		}
	}

	@Override
	public void onVote(final VoteInfo voteInfo, final int position) {
		// A logged-out user votes only after login succeeds. fail() drops the vote.
		boolean isLogined = LoginUtils
				.isLogin(context);
		if (isLogined) {
			vote(voteInfo, position);
		} else {
			LoginUtils.login(context,
					new LoginUtils.LoginCallback() {
						@Override
						public void userLogin() {
							vote(voteInfo, position);
						}

						@Override
						public void fail() {
						}
					});
		}
	}

	@Override
	public void onCancel(VoteInfo voteInfo, int position) {
		voteInfo.onCancel(position);
		voteView.onVoteFinished(voteInfo);

		String id = voteInfo.getOriginVoteId();
		// "0" is the id that a cancel sends as the new choice. When the origin is already "0",
		// nothing is sent. For example, origin "12" sends "12,0".
		// A pending send is removed before a new one is queued, so changes made within the
		// delay go out as one request carrying the latest pair.
		mHandler.removeMessages(HANDLER_VOTE);
		if (!id.equals("0")) {
			String ids = id + ",0";
			Message msg = new Message();
			msg.obj = new Object[] { comment, ids };
			msg.what = HANDLER_VOTE;
			mHandler.sendMessageDelayed(msg, HANDLER_DELAY);
		}
	}
	
	private Comment getComment(int position){
		Comment comment = null;
		if (iProvider != null) {
			comment = iProvider.getCommentAt(position);
		}
		return comment;
	}

	private void vote(final VoteInfo voteInfo, final int position){
		// The widget is updated before any request is scheduled.
		comment.voteInfo.onVote(position);
		voteView.onVoteFinished(comment.voteInfo);
		
		String id = voteInfo.getOriginVoteId();
		String tagid = voteInfo.getContents().get(position).getId();
		// Nothing is sent when the chosen item is the original vote. For example, origin "5" and
		// chosen id "7" send "5,7".
		mHandler.removeMessages(HANDLER_VOTE);
		if (!id.equals(tagid)) {
			String ids = id + "," + tagid;
			Message msg = new Message();
			msg.obj = new Object[] { comment, ids };
			msg.what = HANDLER_VOTE;
			mHandler.sendMessageDelayed(msg, HANDLER_DELAY);
		}
	}
}
