/*
 * One RxJava stream emitting the MovieShowSuperVipInfo of the super vip card tip that was clicked.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;

import rx.Observable;

/**
 * Clicks on a super vip card tip.
 */
public interface SuperVipCardClickIntent {
    Observable<MovieShowSuperVipInfo> observeInfoClicks();
}
