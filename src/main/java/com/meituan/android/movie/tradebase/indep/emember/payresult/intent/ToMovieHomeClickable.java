package com.meituan.android.movie.tradebase.indep.emember.payresult.intent;

import rx.Observable;

/**
 * Stream of T, one item per click on the movie-home control.
 */
public interface ToMovieHomeClickable<T> {
  Observable<T> toMovieHomeClicks();
}
