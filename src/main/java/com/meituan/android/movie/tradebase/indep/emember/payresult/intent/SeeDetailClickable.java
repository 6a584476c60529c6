package com.meituan.android.movie.tradebase.indep.emember.payresult.intent;

import rx.Observable;

/**
 * Stream of T, one item per click on the see-detail control.
 */
public interface SeeDetailClickable<T> {
  Observable<T> seeDetailClicks();
}
