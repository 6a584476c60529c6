package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies exhibition items as a stream; the implementer picks the type.
 */
public interface ExhibitionSource<T> {

    Observable<T> exhibitions();
}
