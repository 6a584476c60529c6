/*
 * Five RxJava streams, one per feature cell, each emitting the MovieCinema the cell belongs to; a
 * presenter subscribes to each to route the clicks.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import rx.Observable;

/**
 * Clicks on the feature cells below the cinema header.
 */
public interface MovieShowFeatureCellIntent {
    Observable<MovieCinema> vipInfoClicks();

    Observable<MovieCinema> saleInfoClicks();

    Observable<MovieCinema> couponClicks();

    Observable<MovieCinema> buyoutClicks();

    Observable<MovieCinema> fansMeetingClicks();
}
