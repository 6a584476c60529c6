package com.drarevel.android.domain.repository.sns;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;

import rx.Observable;

/**
 * The wildcard return types let implementations emit subclasses, and callers can only read them.
 */
public interface SnsRepository {
    Observable<Boolean> setNewsCollected(RequestParams<SnsActionRequest> request);

    Observable<? extends HybirdHeader> getNewsHeader(RequestParams<Long> request);

    Observable<? extends PageBase<NewsItem>> getNewsList(RequestParams<NewsListRequest> request);

    Observable<Boolean> setNewsLiked(RequestParams<SnsActionRequest> request);

    /**
     * Both setNewsCollected and setNewsLiked take this one request shape.
     */
    public static class SnsActionRequest {
        public long id;
        public boolean approved;
        public String text;
    }

    public static class NewsListRequest {
        public long newsId;
        public int offset;
    }
}
