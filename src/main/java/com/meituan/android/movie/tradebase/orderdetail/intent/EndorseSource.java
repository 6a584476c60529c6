package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies endorsement items as a stream; the implementer picks the type.
 */
public interface EndorseSource<T> {
    Observable<T> endorsements();
}
