package com.drarevel.android.domain.interactors.sns;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;

import rx.Observable;

/**
 * Built on PagedUseCase, so the result is a PageBase of NewsItem rather than a plain list.
 */
public class NewsPageUseCase extends PagedUseCase<SnsRepository.NewsListRequest, NewsItem> {

    public SnsRepository repository;

    public NewsPageUseCase(SchedulerProvider schedulerProvider, SnsRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends PageBase<NewsItem>> buildObservable(RequestParams<SnsRepository.NewsListRequest> payload) {
        // The request is forwarded whole. Paging values inside NewsListRequest are read by the
        // repository, not here.
        return repository.getNewsList(payload);
    }
}
