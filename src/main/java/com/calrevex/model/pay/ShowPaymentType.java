/*
 * Holds one payment option as public fields and exposes them through the PayTypeItem getters, so
 * callers can treat it like any other pay type item. Each getter returns its field unchanged,
 * except the icon getter, which reads through the nested Pay_icon holder.
 */
package com.calrevex.model.pay;

import com.zalnovan.ypbuild.UnProguardable;

import unnamed.PayTypeItem;

public class ShowPaymentType implements PayTypeItem, UnProguardable {

    public String paydesc;
    public String payname;
    public int pay_type;
    public String merchant_code;
    public String bank_code;
    public String payment_mode;
    public String gateway_code;

    public Pay_icon pay_icon;

    public static class Pay_icon {
        public String img_icon;
    }

    @Override
    public String getPayname() {
        return payname;
    }

    @Override
    public int getPayType() {
        return pay_type;
    }

    @Override
    public String getMerchantCode() {
        return merchant_code;
    }

    @Override
    public String getBankCode() {
        return bank_code;
    }

    @Override
    public String getGatewayCode() {
        return gateway_code;
    }

    @Override
    public String getPaymentMode() {
        return payment_mode;
    }

    @Override
    public String getPaydesc() {
        return paydesc;
    }

    @Override
    public String getPayIcon() {
        // Returns an empty string when either the icon holder or its img_icon is null, so this
        // getter never returns null.
        return pay_icon != null ? (pay_icon.img_icon != null ? pay_icon.img_icon : ""): "";
    }
}
