package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.json.FriendCommentFeed;

public class FriendCountViewHolder extends BaseViewHolder<FriendCommentFeed> {
    private TextView friendCountTV;
    private TextView friendLikeTV ;
    private View friendCount;
    private View friendLike;
    private View divider;
    private View newImg;
    private View bindView;

    public FriendCountViewHolder(View itemView, final BaseWalaAdapter adapter) {
        super(itemView);
        friendCount = itemView.findViewById(R.id.wala_item_friend_count);
        friendCountTV = (TextView) itemView.findViewById(R.id.friend_comment_count);
        friendLike = itemView.findViewById(R.id.wala_item_friend_like);
        friendLikeTV = (TextView) itemView.findViewById(R.id.wala_item_friend_like_count);
        divider = itemView.findViewById(R.id.friend_comment_divider);
        newImg = itemView.findViewById(R.id.friend_comment_new);
        bindView = itemView.findViewById(R.id.wala_item_friend_bind);
        // All three targets report position -1, since this header is not bound to a list item.
        friendCount.setOnClickListener(v -> adapter.onClick(v, -1));
        friendLike.setOnClickListener(v -> adapter.onClick(v, -1));
        bindView.setOnClickListener(v -> adapter.onClick(v, -1));
    }

    @Override
    public void resetView(FriendCommentFeed data) {
        // With null data the previous visibilities stay as they were, so a recycled holder keeps
        // its old state and the bind check below reads it.
        if (data != null) {
            if (data.myFriendsSayTotalNum > 0) {
                friendCountTV.setText(data.myFriendsSayDesc);
                friendCount.setVisibility(View.VISIBLE);
            } else {
                friendCount.setVisibility(View.GONE);
            }

            if (data.myFriendsTreasuretotalNum > 0) {
                friendLikeTV.setText(data.myFriendsTreasureDesc);
                friendLike.setVisibility(View.VISIBLE);
            } else {
                friendLike.setVisibility(View.GONE);
            }

            // The divider only separates the two entries, so it needs both to be visible.
            if (data.myFriendsSayTotalNum > 0 && data.myFriendsTreasuretotalNum > 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // The unread badge depends only on the unread count, not on the total.
            if (data.myFriendsSayUnreadNum > 0) {
                newImg.setVisibility(View.VISIBLE);
            } else {
                newImg.setVisibility(View.GONE);
            }
        }

        // Show the bind prompt only when neither friend entry is visible
        if (friendCount.getVisibility() != View.VISIBLE && friendLike.getVisibility() != View.VISIBLE) {
            bindView.setVisibility(View.VISIBLE);
        } else {
            bindView.setVisibility(View.GONE);
        }
    }

}
