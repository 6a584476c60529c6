package com.meituan.android.movie.tradebase.dealorder.indep.intent;

import rx.Observable;

/**
 * Anything that exposes a stream of E values to subscribers.
 */
public interface IndepObservableSource<E> {

    Observable<E> payRequests();
}
