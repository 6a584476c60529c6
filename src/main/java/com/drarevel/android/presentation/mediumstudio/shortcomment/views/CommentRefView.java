package com.drarevel.android.presentation.mediumstudio.shortcomment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.android.common.view.refview.ExpandableItem;
import com.drarevel.android.common.view.refview.RefEllipsisTextView;
import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Quoted block showing another person's comment: a name line above expandable content.
 */
public class CommentRefView extends LinearLayout {

    public TextView nameView;
    public RefEllipsisTextView contentView;

    public CommentRefView(final Context context) {
        this(context, null);
    }

    public CommentRefView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentRefView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Attaches the layout to this view, so nameView and contentView exist before any setter
        // below uses them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_view_comment_ref_view, this, true);
        nameView = (TextView) findViewById(R.id.ref_name);
        contentView = (RefEllipsisTextView) findViewById(R.id.ref_content);
        setBackgroundResource(R.drawable.ref_comment_reply);
        setOrientation(VERTICAL);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        contentView.setOnAfterUnfoldedClickListener(new RefEllipsisTextView.OnUnfoldClickListener() {
            @Override
            public void onUnfoldClick(final View view) {
                listener.onClick((View)view.getParent());
            }
        });
    }

    /**
     * 添加引用某人的评论
     */
    public void setRef(String title, String content
        , ExpandableItem item ) {
        nameView.setVisibility(VISIBLE);
        nameView.setText(title);
        contentView.setContent(content, item);
    }

    /**
     * A deleted quote hides the name and lets the content view show its deleted state.
     */
    public void setRefDeleted(ExpandableItem item) {
        nameView.setVisibility(GONE);
        contentView.setContentDelete(item);
    }
}
