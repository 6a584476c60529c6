package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies the items to show as a stream; the implementer picks the type.
 */
public interface DealSource<T> {

    Observable<T> deals();

}
