package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies the order as a stream; the implementer picks the type.
 */
public interface OrderSource<T> {

    Observable<T> order();
}
