package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MovieTips {
    /**
     * tips is null unless it is set. Check it before iterating.
     */
    public List<TipItem> tips;
    public String tipsTitle;
}
