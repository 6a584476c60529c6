/*
 * T is the request type, left to each implementer; no element type is fixed here.
 */
package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Pay submissions: each emission asks to pay the order with the given request.
 */
public interface MultiPayRequestSource<T> {
    Observable<T> submitRequests();
}
