package com.zalnovan.pay.model.coupon;

import androidx.annotation.DrawableRes;

import com.calrevex.R;

public class PayBonus extends PayBaseCoupon {
    /**
     * Qualified bonuses report 10008, as qualified presell coupons and vouchers do; all others
     * report 10002.
     */
    @Override
    public int type() {
        return isQualified == 1 ? 10008 : 10002;
    }

    @Override
    @DrawableRes
    public int getIconDrawableId() {
        return R.drawable.yp_my_ticket_item_icon_bonus;
    }

    @Override
    public String getNameText() {
        return name;
    }

    @Override
    public String getTitleText() {
        return title;
    }

    /**
     * Returns an empty string, not null.
     */
    @Override
    public String getLimitPriceString() {
        return "";
    }
}
