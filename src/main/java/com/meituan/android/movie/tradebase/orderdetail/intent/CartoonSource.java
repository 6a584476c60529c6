package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies cartoon items as a stream; the implementer picks the type.
 */
public interface CartoonSource<T> {

    Observable<T> cartoons();
}
