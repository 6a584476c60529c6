package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Discount stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayDiscountSource<T> {
    Observable<T> loadDiscounts();
}
