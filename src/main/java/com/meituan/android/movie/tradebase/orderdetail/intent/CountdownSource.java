package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Unlike the other sources, the element type here is always Long.
 */
public interface CountdownSource {

    Observable<Long> ticks();
}
