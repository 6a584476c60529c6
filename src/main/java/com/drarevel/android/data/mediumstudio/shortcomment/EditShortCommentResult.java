package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Shared result of the upload, modify and delete comment calls. Only id is kept.
 */
@Keep
public class EditShortCommentResult {
    public long id;
}
