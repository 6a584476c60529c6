package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Coupon stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayCouponSource<T> {
    Observable<T> loadCoupons();
}
