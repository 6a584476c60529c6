package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Each emission asks for a reload; the implementer picks the type.
 */
public interface ReloadSource<T> {

    Observable<T> reload();
}
