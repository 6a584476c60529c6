package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies refund status values as a stream; the implementer picks the type.
 */
public interface RefundSource<T> {

    Observable<T> refundStatus();
}
