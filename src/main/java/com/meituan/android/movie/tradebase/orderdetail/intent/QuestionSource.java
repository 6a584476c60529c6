package com.meituan.android.movie.tradebase.orderdetail.intent;

import rx.Observable;

/**
 * Supplies question items as a stream; the implementer picks the type.
 */
public interface QuestionSource<T> {
    Observable<T> questions();
}
