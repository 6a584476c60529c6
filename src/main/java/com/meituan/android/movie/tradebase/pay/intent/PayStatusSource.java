package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Pay status stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayStatusSource<T> {
    Observable<T> loadPayStatuses();
}
