package com.zalnovan.pay.model.coupon;

import com.zalnovan.ypbuild.UnProguardable;

import unnamed.CouponItem;

/**
 * Non-coupon list row: never available, zero discount, and every text getter returns null.
 */
public class PayCouponBottom extends CouponItem implements UnProguardable {
    /**
     * 9998 is kept apart from the coupon type codes 10001 and up.
     */
    @Override
    public int type() {
        return 9998;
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
        return null;
    }

    /**
     * The id comes from hashCode(), so it belongs to this instance rather than to any data.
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
