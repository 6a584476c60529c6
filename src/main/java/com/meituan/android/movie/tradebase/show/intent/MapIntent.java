/*
 * One RxJava stream emitting the MovieCinema whose address was clicked, for the map to open.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import rx.Observable;

/**
 * Clicks on the cinema address that open the map.
 */
public interface MapIntent {
    Observable<MovieCinema> locationClicks();
}
