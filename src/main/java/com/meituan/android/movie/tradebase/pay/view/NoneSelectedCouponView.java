package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;

/**
 * Coupon row with only title and description, at the default fixed row height.
 */
public class NoneSelectedCouponView extends CouponItemView {

    public NoneSelectedCouponView(Context context, MoviePriceActivityAndCoupon coupon) {
        super(context, coupon);
    }

    @Override
    public int getContentId() {
        return R.layout.movie_view_pay_activity_coupon_none_selected;
    }
}
