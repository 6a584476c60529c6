package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies seat orders as a stream; the implementer picks the type.
 */
public interface SeatOrderSource<T> {
    Observable<T> seatOrder();

}
