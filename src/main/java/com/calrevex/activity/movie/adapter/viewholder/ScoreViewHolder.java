package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;

public class ScoreViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HeadHolder headHolder;
    private ScoreView scoreView;
    private RatingBar ratingBar;
    private BaseWalaAdapter adapter;

    public ScoreViewHolder(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        headHolder = new HeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context, adapter);
        scoreView = (ScoreView) itemView.findViewById(R.id.wala_item_score);
        ratingBar = (RatingBar) itemView.findViewById(R.id.wala_item_score_rating);
    }

    @Override
    public void resetView(Comment data) {
        // With null data, the views keep whatever the previous item bound.
        if (data == null) {
            return;
        }

        if (headHolder != null) {
            headHolder.setViewData(data);
        }
        int mark = 0;
        try {
            // A missing or non-numeric mark stays 0. It is halved for the bar, so "7" gives 3.5.
            mark = Integer.parseInt(data.generalmark);
        } catch (Exception e) {}
        ratingBar.setRating(((float)mark/2));
        scoreView.setText(data.generalmark, 16, 10);
    }

    @Override
    public void onClick(View v) {
        // Forwards the click with this holder's position so the adapter knows which item was
        // tapped.
        adapter.onClick(v, getPosition());
    }
}
