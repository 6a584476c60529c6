package com.meituan.android.movie.tradebase.dealorder.intent;

import rx.Observable;

/**
 * Exposes a stream of E events for the deal order flow.
 */
public interface DealOrderEventSource<E> {

    Observable<E> cinemaListClicks();
}
