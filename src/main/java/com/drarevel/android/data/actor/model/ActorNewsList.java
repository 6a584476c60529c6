package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;

import java.util.List;

/**
 * A paged news list. getData returns newsList, which is null if the response has no such key.
 */
@Keep
public class ActorNewsList extends PageBase<NewsItem> {
    public List<NewsItem> newsList;

    @Override
    public List<NewsItem> getData() {
        return newsList;
    }
}
