/*
 * Generic stream emitting the clicked show date as type T.
 */
package com.meituan.android.movie.tradebase.show.intent;

import rx.Observable;

/**
 * Clicks on a show date of the date strip.
 */
public interface ShowTimeIntent<T> {
    Observable<T> showDateClicks();
}
