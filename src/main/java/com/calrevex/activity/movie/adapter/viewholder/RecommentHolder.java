package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.model.Comment;
import com.calrevex.model.ReComment;
import com.calrevex.views.AutoHScrollListview;
import com.meituan.robust.ChangeQuickRedirect;

public class RecommentHolder extends BaseSubHolder<Comment> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WalaBodyHolder walaBodyHolder;
    private AutoHScrollListview.IScrollStateGetter mStateGetter;
    private View.OnClickListener listener;
    private AutoHScrollListview recommentsLayout;

    public RecommentHolder(View itemView, final Context context, WalaBodyHolder walaBodyHolder, AutoHScrollListview.IScrollStateGetter stateGetter, View.OnClickListener listener) {
        super(itemView, context);
        this.walaBodyHolder = walaBodyHolder;
        mStateGetter = stateGetter;
        recommentsLayout = (AutoHScrollListview) itemView;
        this.listener = listener;
    }

    @Override
    public boolean setViewData(Comment data) {
        // Holders are reused, so the previous comment's children are removed before new ones are
        // added.
        recommentsLayout.clearChildView();
        int reComment_size = data.getRecommentsCount();
        if (reComment_size > 0) {
            recommentsLayout.setVisibility(View.VISIBLE);
            recommentsLayout.setIScrollStateGetter(mStateGetter);
            ReComment next = null;
            for (int i = 0; i < reComment_size; i++) {
                ReComment reComment = data.getRecommentList().get(i);
                if (reComment_size > 1) {
                    // Pairs each item with the next one, wrapping around: with 3 items, 0→1, 1→2,
                    // 2→0. With one item, next stays null and an empty logo is passed.
                    next = data.getRecommentList().get((i+1)%reComment_size);
                }
                // Null entries are skipped but still count toward the wrap-around.
                if (reComment != null) {
                    recommentsLayout.addLinearChildview(reComment.logo, next!=null?next.logo:"", walaBodyHolder.getBodyString(reComment), reComment.recommentid);
                }
            }
            recommentsLayout.setOnClickListener(listener);
            // Scrolling starts only after all children and the click listener are set.
            recommentsLayout.startScroll(false);

            return true;
        } else {
            recommentsLayout.setVisibility(View.GONE);
            return false;
        }
    }
}
