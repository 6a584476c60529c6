package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYCoupon;
import com.zalnovan.net.YPResponse;

import java.util.List;

/**
 * data is a list of coupons; it stays null if the reply omits it.
 */
public class MYCouponResponse extends YPResponse {

    @SerializedName("data")
    public List<MYCoupon> data;
}
