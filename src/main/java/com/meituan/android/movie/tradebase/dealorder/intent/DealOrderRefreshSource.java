package com.meituan.android.movie.tradebase.dealorder.intent;

import rx.Observable;

/**
 * Exposes refresh requests as a stream of E values.
 */
public interface DealOrderRefreshSource<E> {

    Observable<E> callClicks();
}
