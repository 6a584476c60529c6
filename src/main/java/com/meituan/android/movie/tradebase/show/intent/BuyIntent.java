/*
 * Contract a view implements to hand two click streams to its presenter as RxJava Observables: the
 * clicked pre-sale info list and the clicked vip card info.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;
import com.meituan.android.movie.tradebase.model.PreInfo;

import java.util.List;

import rx.Observable;

/**
 * Clicks on the buying aids below the date strip: the pre-sale info and the vip card tip.
 */
public interface BuyIntent {
    Observable<List<PreInfo>> preInfoClicks();

    Observable<MovieShowVipInfo> vipCardClicks();
}
