package com.drarevel.android.domain.base.usecases;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;

import rx.Observable;

/**
 * Base for one-shot requests. Subclasses build the Observable, and execute2 adds the threading.
 */
public abstract class UseCase<P, R> {
    public SchedulerProvider provider;

    public UseCase(SchedulerProvider provider) {
        this.provider = provider;
    }

    /**
     * Work runs on the IO scheduler, and results arrive on the main scheduler.
     */
    public Observable<? extends R> execute2(RequestParams<P> params) {
        return buildObservable(params)
                .subscribeOn(provider.getIoScheduler())
                .observeOn(provider.getMainScheduler());
    }

    /**
     * execute2 typed as an Observable of R, for callers that combine use cases.
     */
    @SuppressWarnings("unchecked")
    public Observable<R> execute(RequestParams<P> params) {
        return (Observable<R>) execute2(params);
    }

    public abstract Observable<? extends R> buildObservable(RequestParams<P> params);
}
