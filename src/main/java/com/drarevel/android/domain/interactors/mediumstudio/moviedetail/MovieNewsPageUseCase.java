package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Paged news for the movie id in params.extra. The cursor moves past each page using the offset
 * and limit that the response reports.
 */
public class MovieNewsPageUseCase extends PagedUseCase<Long, NewsItem> {
    public MovieDetailRepository repository;

    public MovieNewsPageUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends PageBase<NewsItem>> buildObservable(RequestParams<Long> params) {
        return repository.getNewsPage(params);
    }
}
