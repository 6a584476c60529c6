package com.meituan.android.movie.tradebase.seat.intent;

import rx.Observable;

/**
 * Source of recommend click events of type T.
 */
public interface RecommendClickIntent<T> {
    Observable<T> recommendClickEvents();
}
