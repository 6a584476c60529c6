package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Card stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayCardSource<T> {
    Observable<T> loadCards();
}
