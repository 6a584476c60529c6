package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;

import java.util.List;

@Keep
public class MovieNewsWrapper extends PageBase<NewsItem> {
    public List<NewsItem> newsList;
    /**
     * Exposes newsList as the page data. It stays null until assigned.
     */
    @Override
    public List<NewsItem> getData() {
        return newsList;
    }
}
