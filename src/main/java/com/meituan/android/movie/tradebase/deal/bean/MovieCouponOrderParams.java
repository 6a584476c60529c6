package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One deal line of a coupon order: deal, count and promotion.
 */
@Keep
public class MovieCouponOrderParams implements Serializable {
    public long dealId;
    public int quantity;
    public long promotionId;

    public MovieCouponOrderParams(long dealId, int quantity, long promotionId) {
        this.dealId = dealId;
        this.quantity = quantity;
        this.promotionId = promotionId;
    }
}
