package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;

import com.drarevel.android.presentation.mediumstudio.R;

public class MovieCommentApproveNoBorderBlock extends MovieCommentApproveBlock {

    public MovieCommentApproveNoBorderBlock(Context context) {
        super(context);
    }

    public MovieCommentApproveNoBorderBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieCommentApproveNoBorderBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the layout differs. This runs from the superclass constructor, so it must not read
     * subclass fields.
     */
    @Override
    public int getLayoutId() {
        return R.layout.block_approve_no_border;
    }
}
