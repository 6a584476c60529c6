package com.calrevex.pay.model;

import com.jaldaria.show.model.MYCoupon;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the buyer's mobile number with coupon and bonus lists. Either list may be null.
 */
public class YPShowUser implements UnProguardable, Serializable {

    public String mobile;

    public List<MYCoupon> coupons;

    public List<YPOrderBonus> bonus;

}
