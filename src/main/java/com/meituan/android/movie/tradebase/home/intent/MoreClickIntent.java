package com.meituan.android.movie.tradebase.home.intent;

import rx.Observable;

/**
 * Stream of "more" button clicks.
 */
public interface MoreClickIntent<T> {

    Observable<T> moreClicks();
}
