package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Promotion stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayPromotionSource<T> {
    Observable<T> loadPromotions();
}
