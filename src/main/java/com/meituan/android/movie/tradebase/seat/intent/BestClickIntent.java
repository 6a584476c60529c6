package com.meituan.android.movie.tradebase.seat.intent;

import rx.Observable;

/**
 * Source of best-seat click events of type T.
 */
public interface BestClickIntent<T> {
    Observable<T> bestClickEvents();
}
