/*
 * Lists the given comments through FooterWalaAdapter, passing it the context, the list and the
 * fixed value 11, and adds no behaviour of its own.
 */
package com.calrevex.activity.circle;

import android.content.Context;

import com.calrevex.model.Comment;

import java.util.List;

/**
 * Walas of the discovery square of the movie circle; each row shows the author header, the
 * subject preview and the text.
 */
public class SquareCommentAdapter extends FooterWalaAdapter {

    public SquareCommentAdapter(Context context, List<Comment> comments) {
        super(context, comments, 11);
    }
}
