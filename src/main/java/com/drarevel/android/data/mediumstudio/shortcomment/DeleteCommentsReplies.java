package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Returned by deleteCommentsReplies. id stays 0 when the response omits it.
 */
@Keep
public class DeleteCommentsReplies {
    public long id;
}
