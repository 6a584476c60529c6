package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

@Keep
public class MovieRecordCount {
    /**
     * Stays 0 when the response omits markedCount.
     */
    public int markedCount;
}
