package com.meituan.android.movie.tradebase.coupon;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;

/**
 * Marker combining delegate lifecycle, a String refresh source and coupon title supply.
 * CouponGiftCardStore implements it.
 */
public interface CouponCallback extends Delegate, DealOrderRefreshSource<String>, CouponTitleProvider {
}
