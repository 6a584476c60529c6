package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Pay result stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayResultSource<T> {
    Observable<T> loadPayResults();
}
