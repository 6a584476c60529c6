/*
 * Generic over the cinema type T, both streams emit the clicked cinema as an RxJava Observable.
 */
package com.meituan.android.movie.tradebase.show.intent;

import rx.Observable;

/**
 * Clicks on a cinema: the header (opens its detail) and a recommended cinema.
 */
public interface CinemaIntent<T> {
    Observable<T> detailClicks();

    Observable<T> recommendCinemaClicks();
}
