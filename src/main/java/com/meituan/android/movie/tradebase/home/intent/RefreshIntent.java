package com.meituan.android.movie.tradebase.home.intent;

import rx.Observable;

/**
 * Stream of refresh requests, each carrying the value to refresh with.
 */
public interface RefreshIntent<T> {
    Observable<T> refreshes();
}
