package com.zalnovan.pay.model.coupon;

import androidx.annotation.DrawableRes;

import com.calrevex.R;

public class PayPresell extends PayBaseCoupon {
    /**
     * Qualified presell coupons report 10008, like qualified bonuses and vouchers; all others
     * report 10003.
     */
    @Override
    public int type() {
        return isQualified == 1 ? 10008 : 10003;
    }

    @Override
    public String getNameText() {
        return "选座券";
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    @DrawableRes
    public int getIconDrawableId() {
        return R.drawable.yp_my_ticket_item_icon_presell;
    }
}
