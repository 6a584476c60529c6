/*
 * Four RxJava streams that each emit the MovieCinema whose cell was clicked, letting a presenter
 * subscribe to each list-opening cell separately.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import rx.Observable;

/**
 * Clicks on the feature cells of the cinema that open a list: deals (sale), vip info, coupons and buyout.
 */
public interface DealListIntent {
    Observable<MovieCinema> observeSaleInfoClicks();

    Observable<MovieCinema> observeVipInfoClicks();

    Observable<MovieCinema> observeCouponClicks();

    Observable<MovieCinema> observeBuyoutClicks();
}
