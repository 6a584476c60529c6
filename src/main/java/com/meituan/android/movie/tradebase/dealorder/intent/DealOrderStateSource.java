package com.meituan.android.movie.tradebase.dealorder.intent;

import rx.Observable;

/**
 * Exposes E values that describe state, kept apart from events and refreshes.
 */
public interface DealOrderStateSource<E> {

    Observable<E> itemClicks();
}
