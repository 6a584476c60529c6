package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Gift stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayGiftSource<T> {
  Observable<T> loadGifts();
}
