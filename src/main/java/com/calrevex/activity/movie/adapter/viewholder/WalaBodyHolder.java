package com.calrevex.activity.movie.adapter.viewholder;

import android.text.SpannableString;

import com.calrevex.model.Comment;
import com.calrevex.model.ReComment;

/**
 * Builds the styled body text for either a Comment or a ReComment.
 */
public interface WalaBodyHolder {
    SpannableString getBodyString(Comment comment);
    SpannableString getBodyString(ReComment reComment);
}
