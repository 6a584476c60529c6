package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ReputationItemModel {
    public String bookScoreLevel;//预售口碑档次
    public String movieScoreLevel;//正式口碑档次
    public String proportion;//数量占比

    /**
     * A null or empty bookScoreLevel falls back to movieScoreLevel, which may itself be null. For
     * example, null and "A" returns "A".
     */
    public String getScoreLevel() {
        if (TextUtils.isEmpty(bookScoreLevel)) {
            return movieScoreLevel;
        } else {
            return bookScoreLevel;
        }
    }
}
