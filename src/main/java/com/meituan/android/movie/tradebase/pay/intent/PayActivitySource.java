package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Activity stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayActivitySource<T> {
    Observable<T> loadActivities();
}
