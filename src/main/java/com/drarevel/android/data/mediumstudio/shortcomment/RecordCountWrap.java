package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Returned by getUserRecordCount. It has the same single field as MovieRecordCount.
 */
@Keep
public class RecordCountWrap {
    public int markedCount;
}
