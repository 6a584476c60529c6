package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.presentation.search.SearchPageBase;

import java.util.List;

import rx.Observable;

/**
 * Wraps each raw search result in a SearchPageBase that keeps the request params, so paging can
 * read the cursor.
 */
public class VerticalSearchUseCase extends PagedUseCase<VerticalSearchRepository.VerticalSearchExtp, List<MovieListInfo>> {
    public VerticalSearchRepository searchRepository;

    public VerticalSearchUseCase(SchedulerProvider schedulerProvider,
                                 VerticalSearchRepository repository) {
        super(schedulerProvider);
        this.searchRepository = repository;
    }

    @Override
    public Observable<? extends SearchPageBase<List<MovieListInfo>>> buildObservable(RequestParams<VerticalSearchRepository.VerticalSearchExtp> requestParams) {
        // A new mapper is made per call, which ties each result to its own request's cursor.
        return searchRepository.search(requestParams).map(new VerticalSearchMapper(this, requestParams));
    }
}
