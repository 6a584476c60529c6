package com.drarevel.android.providers.sns;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.serviceloader.IProvider;

import java.util.List;

/**
 * sns Module 中的 News  布局绘制 provider
 */
public interface SNSNewsViewProvider extends IProvider {

    /**
     * Creates the news item view under the given parent; fillNewsItemView binds data to a view, so
     * a view can be inflated once and refilled with other items.
     */
    View inflateNewsItemView(@NonNull ViewGroup viewGroup, NewsItem newsItem);

    void fillNewsItemView(View view, NewsItem newsItem);

    /**
     * Builds the related-news view and fills it from params in one call.
     */
    View inflateAndFillRelativeNewsView(@NonNull ViewGroup parent, RelativeNewsParams params);

    /**
     * Plain mutable holder. Every field is optional and keeps its Java default when not set.
     */
    class RelativeNewsParams {
        public int type;

        public long newsId;

        public List<NewsItem> newsItems;

        public int position;

        public String source;
    }
}
