package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Emits the whole PayIntentState, not just a deal list.
 */
public interface ChosenDealsSource {
  Observable<PayIntentState> loadChosenDeals();
}
