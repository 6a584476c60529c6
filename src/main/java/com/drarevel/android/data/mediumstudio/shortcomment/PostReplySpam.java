package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Returned by postReplySpam. id stays 0 when the response omits it.
 */
@Keep
public class PostReplySpam {
    public long id;
}
