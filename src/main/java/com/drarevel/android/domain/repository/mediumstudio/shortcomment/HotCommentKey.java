package com.drarevel.android.domain.repository.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
public class HotCommentKey {
    public int count;
    public String tagName;
    public int tag;
    public int movieId;
}
