package com.zalnovan.pay.model.coupon;

import com.zalnovan.ypbuild.UnProguardable;

import unnamed.CouponItem;

/**
 * Header row in a coupon list. Only getHeader carries data; the row is never available and adds no
 * discount.
 */
public class PayCouponHeader extends CouponItem implements UnProguardable {
    private String header;

    /**
     * The header is stored as given, with no null check, and getHeader returns it unchanged.
     */
    public PayCouponHeader(String header) {
        this.header = header;
    }

    @Override
    public int type() {
        return 9999;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getHeader() {
        return header;
    }

    /**
     * The id comes from hashCode(), so it identifies the instance, not the header text.
     */
    @Override
    public String getId() {
        return String.valueOf(hashCode());
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTimeExplain() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getPayMethod() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isOptimal() {
        return false;
    }

    @Override
    public int discount() {
        return 0;
    }

    @Override
    public boolean isCardBin() {
        return false;
    }
}
