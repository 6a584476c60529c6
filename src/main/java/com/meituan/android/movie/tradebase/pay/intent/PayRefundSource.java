package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Refund stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayRefundSource<T> {
    Observable<T> loadRefunds();
}
