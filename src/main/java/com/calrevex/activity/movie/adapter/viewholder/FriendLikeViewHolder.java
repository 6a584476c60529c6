package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.FriendTreasureListFeed;

public class FriendLikeViewHolder extends BaseViewHolder<FriendTreasureListFeed> {
    private Context mContext;
    private TextView likeCountTV;
    private LinearLayout memberLayout;

    public FriendLikeViewHolder(View itemView, Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        mContext = context;
        memberLayout = (LinearLayout) itemView.findViewById(R.id.wala_item_friend_like_layout);
        likeCountTV = (TextView) itemView.findViewById(R.id.wala_item_friend_like_count);
        // The whole row is the click target and reports position -1, as it is not tied to a list
        // item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.onClick(view, -1);
            }
        });
    }

    @Override
    public void resetView(FriendTreasureListFeed data) {
        // data is dereferenced without a null check, so a null feed throws NullPointerException.
        likeCountTV.setText(data.totalDesc);
    }
}
