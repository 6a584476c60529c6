/*
 * A footer wala list of followed members, built with headFlag 11, so every row shows the parts
 * that WalaViewHolder.init selects for that flag.
 */
package com.calrevex.activity.circle;

import android.content.Context;

import com.calrevex.model.Comment;

import java.util.List;

/**
 * Walas of the people the user follows (the "关注" page of the movie circle); each row shows the
 * author header, the subject preview and the text.
 */
public class AttentionCommentAdapter extends FooterWalaAdapter {

    public AttentionCommentAdapter(Context context, List<Comment> comments) {
        super(context, comments, 11);
    }
}
