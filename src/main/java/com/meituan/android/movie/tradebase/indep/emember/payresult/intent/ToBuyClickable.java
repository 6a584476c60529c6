package com.meituan.android.movie.tradebase.indep.emember.payresult.intent;

import rx.Observable;

/**
 * Stream of T, one item per click on the buy-ticket control.
 */
public interface ToBuyClickable<T> {
  Observable<T> toBuyClicks();
}
