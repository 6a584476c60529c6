package com.meituan.android.movie.tradebase.indep.emember.payresult.intent;

import rx.Observable;

/**
 * Stream of T, one item per click on the reopen control.
 */
public interface ReopenClickable<T> {
  Observable<T> reopenClicks();
}
