/*
 * Holds only the nested like-tap callback. The outer interface declares no methods, so screens
 * implement OnLikeClickListener itself.
 */
package com.calrevex.activity.drama.view;

import com.calrevex.model.Comment;
import com.calrevex.views.ImageWithTextView;

/**
 * Callbacks of the wala rows on the drama screens.
 */
public interface WalaItemListener {

    /**
     * A tap on a row's like button, with the button (to show the new state and count) and the
     * row's comment.
     */
    interface OnLikeClickListener {
        void onLikeClicked(ImageWithTextView likeView, Comment comment);
    }
}
