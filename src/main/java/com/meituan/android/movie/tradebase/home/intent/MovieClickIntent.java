package com.meituan.android.movie.tradebase.home.intent;

import rx.Observable;

/**
 * Stream of clicked items, one emission per accepted click.
 */
public interface MovieClickIntent<T> {
    Observable<T> movieClicks();
}
