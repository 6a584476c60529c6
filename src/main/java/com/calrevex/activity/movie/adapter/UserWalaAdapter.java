package com.calrevex.activity.movie.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.UserCenterHeadViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VoteViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaStatisticsHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.model.VoteInfo;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;

import java.util.List;

/**
 * Position 0 is the header, the last position is the footer, and the rows between are comments.
 */
public class UserWalaAdapter extends BaseWalaAdapter {
    private boolean loading = true;
    private String footmarkCount = "";


    /**
     * comments is kept by reference and must not be null, since getItemCount calls size on it.
     */
    public UserWalaAdapter(Context context, List<Comment> comments, int headSize) {
        this.context = context;
        this.comments = comments;
        this.HEAD_SIZE = headSize;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Row clicks do nothing in this adapter.
     */
    @Override
    public void onChildClick(View v, int position) {

	}

    @Override
	public int getItemCount() {
		return comments.size() + HEAD_SIZE + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 1;
		if (position == 0)
			viewType = 9;
		else if (position == getItemCount() - 1) {
			// Footer types 3 and 24, like -1 and 10, have no case in onChildCreateViewHolder and
			// get a blank View.
			viewType = loading ? 3 : 24;
		} else {
			final Comment comment = getComment(position);
			// Checks run in order, so a publishState of 3 wins over vote, draft and statistics.
			if(comment.publishState == 3)
				viewType =  -1;
			else if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON)
				viewType = 5;//投票类型
			else if("1".equals(comment.onlyMark) && StringUtils2.isNotBlank(comment.memberid) && comment.memberid.equals(UserManager.getMemberId(context)))//判断是否是自己的草稿
				viewType = 10;
			else if (comment.curSpecialType == 9)
				viewType = 36;
			// The type chosen above is passed through getVideoType, and its return value is used.
			viewType = getVideoType(viewType,comment);
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder<Comment> viewHolder;
		View itemView;
		switch (viewType) {
			case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.adapter_usercenter_wala, parent, false);
                viewHolder = new WalaViewHolder(itemView, context, this, "usercenter");
                WalaViewHolder walaViewHolder = (WalaViewHolder) viewHolder;
                walaViewHolder.init(14);
				break;
			case 5:
                itemView = LayoutInflater.from(context).inflate(R.layout.adapter_usercenter_vote, parent, false);
                viewHolder = new VoteViewHolder(itemView, context, this, "usercenter");
                VoteViewHolder voteViewHolder = (VoteViewHolder) viewHolder;
                voteViewHolder.init(6);
				break;
			case 41:
			case 40:
                itemView = LayoutInflater.from(context).inflate(R.layout.adapter_usercenter_video, parent, false);
                viewHolder = new VideoViewHolder(itemView, context, this, "usercenter");
                VideoViewHolder voViewHolder = (VideoViewHolder) viewHolder;
                // 40 maps to CALREVEX, 41 to YOUKU.
                voViewHolder.init(14,viewType==40?CommentItem.VedioType.CALREVEX:CommentItem.VedioType.YOUKU);
                break;
			case 36:
				itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wala_statistics, parent, false);
				viewHolder = new WalaStatisticsHolder(itemView);
				break;

			case 9:
                itemView = LayoutInflater.from(context).inflate(R.layout.user_center_wala_header, parent, false);
                viewHolder = new UserCenterHeadViewHolder(itemView, context);
				break;

            default:
                itemView = new View(context);
                viewHolder = new DefaultCommnetBaseViewHolder(itemView);
		}
		return viewHolder;
	}

	public void setFootmarkCount(String count) {
		footmarkCount = count;
		notifyItemChanged(0);
	}

	public void setBetotal(){
		notifyItemChanged(0);
	}

	/**
	 * An empty or non-numeric count counts as 0, so "" becomes "1".
	 */
	public void increaseFootmarkCount() {
		int num = 0;
		try {
			num = Integer.valueOf(footmarkCount);
		} catch (Exception e) {
		}
		setFootmarkCount(num + 1 + "");
	}

	public void reduceFootmarkCount(){
		// An unparseable count counts as 1, so it ends at 0. "5" becomes "4".
		int num = 1;
		try {
			num = Integer.valueOf(footmarkCount);
		} catch (Exception e) {
		}
		num--;
		setFootmarkCount(num + "");
		// The row to refresh moves down by one when hasDraftComment() is true.
		if(hasDraftComment()){
			notifyItemChanged(2);
		}else {
			notifyItemChanged(1);
		}
	}

	@Override
	public void onChildBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only statistics rows are bound here, with the current footmark count.
		if(holder.getItemViewType()==36){
			((WalaStatisticsHolder) holder).updateView(footmarkCount);
		}
	}

}
