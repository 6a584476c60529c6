package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Deal stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayDealSource<T> {
  Observable<T> loadDeals();
}
