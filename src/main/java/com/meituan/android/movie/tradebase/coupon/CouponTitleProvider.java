package com.meituan.android.movie.tradebase.coupon;

import rx.Observable;

/**
 * Supplies a stream of coupon text as Strings for whoever shows the coupon title.
 */
public interface CouponTitleProvider {

    Observable<String> observeCoupon();
}
