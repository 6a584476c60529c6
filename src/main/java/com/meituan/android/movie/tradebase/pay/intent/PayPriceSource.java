package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Price cell stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayPriceSource<T> {
    Observable<T> loadPriceCells();
}
