/*
 * Generic over the emitted item T, two RxJava click streams a view exposes to its presenter.
 */
package com.meituan.android.movie.tradebase.show.intent;

import rx.Observable;

/**
 * Clicks on the top feature block of the cinema: its address (map) and the cinema itself.
 */
public interface MoviePoiClickIntent<T> {
    Observable<T> locationClicks();

    Observable<T> cinemaLayoutClicks();
}
