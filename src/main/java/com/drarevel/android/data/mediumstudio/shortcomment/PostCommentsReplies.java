package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Returned by postCommentsReplies. id stays 0 when the response omits it.
 */
@Keep
public class PostCommentsReplies {
    public long id;
}
