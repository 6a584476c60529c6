package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Order stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayOrderSource<T> {
  Observable<T> loadOrders();
}
