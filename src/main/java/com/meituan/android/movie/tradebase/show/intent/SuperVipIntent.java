/*
 * Single RxJava stream of the MovieShowSuperVipInfo shown in the clicked tip.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;

import rx.Observable;

/**
 * Clicks on the super vip card tip.
 */
public interface SuperVipIntent {
    Observable<MovieShowSuperVipInfo> superVipCardClicks();
}
