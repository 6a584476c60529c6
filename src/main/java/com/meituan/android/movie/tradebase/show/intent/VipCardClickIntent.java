/*
 * Single RxJava stream emitting the MovieShowVipInfo of the clicked vip card tip.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;

import rx.Observable;

/**
 * Clicks on a vip card tip.
 */
public interface VipCardClickIntent {
    Observable<MovieShowVipInfo> observeInfoClicks();
}
