package com.meituan.android.movie.tradebase.deal;

import com.meituan.android.movie.tradebase.deal.bean.MovieCouponOrderParams;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;

import java.util.List;

/**
 * Plain holder for deal order input and the related pre-order and coupon data. Nothing here checks
 * the values.
 */
public class DealOrderInfo {
    public long dealId;
    public int quantity;
    public String contactPhone;
    public String remark;

    public boolean autoSelect;
    public boolean useCoupon;
    public List<MovieCouponOrderParams> couponParams;

    public MovieDealPreOrder preOrder;
    public List<MovieDrarevelCoupon> coupons;
}
