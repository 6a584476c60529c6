/*
 * Generic stream emitting the item of type T whose buy button was clicked.
 */
package com.meituan.android.movie.tradebase.show.intent;

import rx.Observable;

/**
 * Clicks on the buy button of a show row.
 */
public interface PListIntent<T> {
    Observable<T> plistBuyClicks();
}
