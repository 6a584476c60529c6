/*
 * Single RxJava stream emitting the MovieCinema whose fans meeting cell the user clicked.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import rx.Observable;

/**
 * Clicks on the fans meeting cell of the cinema.
 */
public interface FansMeetingIntent {
    Observable<MovieCinema> observeFansMeetingClicks();
}
