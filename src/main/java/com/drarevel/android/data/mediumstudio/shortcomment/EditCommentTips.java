package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * desc is filled from the key of the same name and is null when absent.
 */
@Keep
public class EditCommentTips {
    public String desc;
}
