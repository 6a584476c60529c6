package com.zalnovan.pay.model.coupon;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;

import unnamed.CouponItem;

/**
 * Bank reduction. discount is in fen, and getPrice shows it divided by 100, e.g. 300 gives "3".
 */
public class PayRedu extends CouponItem implements UnProguardable {
    @Override
    public int type() {
        return 10004;
    }

    @Override
    public String getPrice() {
        String result;
        try {
            result = new BigDecimal(discount).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * Available only when isEnable is exactly "Y"; "y" or null means unavailable.
     */
    @Override
    public boolean isAvailable() {
        return "Y".equals(isEnable);
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public String getId() {
        return bankActId;
    }

    /**
     * getName and getTitle both return title, and getTimeExplain returns description.
     */
    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTimeExplain() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getPayMethod() {
        return payMethod;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isOptimal() {
        return false;
    }

    @Override
    public int discount() {
        return discount;
    }

    /**
     * Unlike isEnable, validCardBin matches "Y" in either case.
     */
    @Override
    public boolean isCardBin() {
        return !TextUtils.isEmpty(validCardBin) && "Y".equalsIgnoreCase(validCardBin);
    }

    public String bankActId;
    public String discountType;
    public String sType;
    public String sText;
    public String title;
    public int discount;
    public String description;
    public String payMethod;
    public String validCardBin;

    public String logo;
    public String isEnable;
}
