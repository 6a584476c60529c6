package com.meituan.android.movie.tradebase.deal.indep.intent;

import rx.Observable;

/**
 * Emits ids of orders for DealPresenter to release.
 */
public interface OrderIdIntent {
    Observable<Long> observeOrderId();
}
