package com.zalnovan.pay.model.coupon;

import androidx.annotation.DrawableRes;

import com.calrevex.R;

public class PayVoucher extends PayBaseCoupon {
    /**
     * Qualified vouchers report 10008, like qualified bonuses and presell coupons; all others
     * report 10005.
     */
    @Override
    public int type() {
        return isQualified == 1 ? 10008 : 10005;
    }

    /**
     * spType is matched ignoring case. A null or unknown value falls back to "兑换券".
     */
    @Override
    public String getNameText() {
        return "A".equalsIgnoreCase(spType) ? "橙券" :
                "B".equalsIgnoreCase(spType) ? "蓝券" :
                        "E".equalsIgnoreCase(spType) ? "IMAX" :
                                "F".equalsIgnoreCase(spType) ? "特效券" :
                                        "J".equalsIgnoreCase(spType) ? "黄券" :
                                                "G".equalsIgnoreCase(spType) ? "仅需支付" :
                                                        "R".equalsIgnoreCase(spType) ? "红券" :
                                                                "H".equalsIgnoreCase(spType) ? "绿券" : "兑换券";
    }

    @Override
    public String getTitleText() {
        return title;
    }

    /**
     * Icons follow the same letters as getNameText, except that G shares the orange icon with A. A
     * null or unknown spType also gets orange. Add any new letter to both chains.
     */
    @Override
    @DrawableRes
    public int getIconDrawableId() {

        return "A".equalsIgnoreCase(spType) || "G".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_orange :
                "B".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_blue :
                        "E".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_imax :
                                "F".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_texiao :
                                        "J".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_yellow :
                                                "R".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_red :
                                                        "H".equalsIgnoreCase(spType) ? R.drawable.yp_my_ticket_item_icon_green :
                                                                R.drawable.yp_my_ticket_item_icon_orange;
    }
}
