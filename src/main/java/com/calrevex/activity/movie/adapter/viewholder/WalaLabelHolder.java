package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.views.ClickableLabelTagView;

public class WalaLabelHolder extends BaseSubHolder<Comment> {

    private ClickableLabelTagView labelTV;

    public WalaLabelHolder(View contentView, Context ctx) {
        super(contentView, ctx);
        labelTV = (ClickableLabelTagView) contentView.findViewById(R.id.wala_comment_item_label);
    }

    /**
     * Shows the labels only when the comment has a non-empty bigLabelList; null data or an empty
     * list hides the root.
     */
    @Override
    public boolean setViewData(Comment data) {
        if (null != data && null != data.bigLabelList && data.bigLabelList.size() > 0) {
            labelTV.setLabelList(data.bigLabelList);
            rootview.setVisibility(View.VISIBLE);
        } else {
            rootview.setVisibility(View.GONE);
        }
        // Always returns false, whether or not labels were shown.
        return false;
    }
}
