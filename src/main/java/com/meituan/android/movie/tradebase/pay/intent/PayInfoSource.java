package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Pay info stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayInfoSource<T> {
    Observable<T> loadPayInfos();
}
