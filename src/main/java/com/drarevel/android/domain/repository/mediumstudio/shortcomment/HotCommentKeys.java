package com.drarevel.android.domain.repository.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep leaves this class and its list field intact under shrinking.
 */
@Keep
public class HotCommentKeys {
    public List<HotCommentKey> hotCommentKeyList;
}
