package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.MovieComment;

/**
 * Adds the nested 'movie' object to each comment entry.
 */
@Keep
public class UserShortComment extends MovieComment {
    public UserShortCommentRelativeMovie movie;
}
