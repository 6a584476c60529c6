package com.meituan.android.movie.tradebase.pay;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.pay.intent.PayCouponSource;
import com.meituan.android.movie.tradebase.pay.intent.PayInfoSource;
import com.meituan.android.movie.tradebase.pay.intent.PayPriceSource;
import com.meituan.android.movie.tradebase.pay.intent.PayResultSource;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;

import java.util.List;

/**
 * Combines the delegate with four pay sources. The type arguments fix the event types for coupons,
 * result, info and price.
 */
public interface PayView extends Delegate,
        PayCouponSource<Void>,
        PayResultSource<List<MovieDrarevelCoupon>>,
        PayInfoSource<Boolean>,
        PayPriceSource<Void> {

}
