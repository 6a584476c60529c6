package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies dialog items as a stream; the implementer picks the type.
 */
public interface DialogSource<T> {

    Observable<T> dialogs();
}
