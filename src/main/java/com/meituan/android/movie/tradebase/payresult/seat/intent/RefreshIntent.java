package com.meituan.android.movie.tradebase.payresult.seat.intent;

import rx.Observable;

/**
 * intent of refresh
 */
public interface RefreshIntent<T> {

    /**
     * Emits the value to pass on each click that asks for a status refresh.
     */
    Observable<T> refreshClicks();

}
