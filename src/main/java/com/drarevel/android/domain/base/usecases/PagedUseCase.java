package com.drarevel.android.domain.base.usecases;

import com.drarevel.android.domain.base.Preconditions;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.PageAccumulator;
import com.drarevel.android.domain.base.request.RequestParams;

import rx.Observable;

/**
 * One accumulator per instance, so successive pages build one list. Calling execute2 again starts
 * over from the first page.
 */
public abstract class PagedUseCase<P, VM> extends UseCase<P, PageBase<VM>> {
    public PageAccumulator<P, VM> accumulator;

    public PagedUseCase(SchedulerProvider provider) {
        super(provider);
    }

    public Observable<? extends PageBase<VM>> loadNextPage() {
        // loadNextPage only works after execute2 has created the accumulator.
        Preconditions.checkNotNull(accumulator, "You need call execute() first!");

        final RequestParams<P> nextPageParams = accumulator.getParams();
        // Offset 0 means no page has been received since the last start, so a next page is
        // refused.
        if (nextPageParams.cursor.getOffset() == 0)
            throw new UnsupportedOperationException("You need call execute() first!");

        // no more pages to load
        if (!accumulator.getHasMore())
            return Observable.error(new ExecuteRequiredException());

        return fetchPage(nextPageParams);
    }

    @Override
    public Observable<? extends PageBase<VM>> execute2(RequestParams<P> params) {
        Preconditions.checkNotNull(params.cursor, "Params pageparams should not be NULL!");

        if (accumulator == null) {
            // The first call binds the accumulator to these params. Later calls bind a new one to
            // their params and reset its cursor and list.
            accumulator = new PageAccumulator<>(params);
        } else {
            accumulator = new PageAccumulator<>(params);
            accumulator.reset();
        }

        return fetchPage(params);
    }

    public final Observable<? extends PageBase<VM>> fetchPage(RequestParams<P> params) {
        // map comes after observeOn, so accumulation and cursor updates run on the main scheduler.
        return buildObservable(params)
                .subscribeOn(provider.getIoScheduler())
                .observeOn(provider.getMainScheduler())
                .map(accumulator);
    }

    public static class ExecuteRequiredException extends Throwable {
    }
}
