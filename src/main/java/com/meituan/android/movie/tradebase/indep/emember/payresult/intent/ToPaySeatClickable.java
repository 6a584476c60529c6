package com.meituan.android.movie.tradebase.indep.emember.payresult.intent;

import rx.Observable;

/**
 * Stream of T, one item per click on the go-to-seat-selection control.
 */
public interface ToPaySeatClickable<T> {
  Observable<T> toPaySeatClicks();
}
