package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;

import rx.Observable;

/**
 * Same search as VerticalSearchUseCase, but every result is flattened into a single list of items.
 */
public class VerticalPageSearchUseCase extends PagedUseCase<VerticalSearchRepository.VerticalSearchExtp, Class> {
    public VerticalSearchRepository searchRepository;

    public VerticalPageSearchUseCase(SchedulerProvider schedulerProvider,
                                     VerticalSearchRepository repository) {
        super(schedulerProvider);
        this.searchRepository = repository;
    }


    @Override
    public Observable<? extends PageBase<Class>> buildObservable(RequestParams<VerticalSearchRepository.VerticalSearchExtp> requestParams) {
        // The mapper carries these params so the item page can read the cursor.
        return searchRepository.search(requestParams).map(new VerticalPageMapper(this, requestParams));
    }
}
