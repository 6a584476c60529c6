package com.meituan.android.movie.tradebase.deal.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.deal.model.MovieCoupon;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.deal.model.MovieDealTerm;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieDealOrderPageInfo implements Serializable {

    public MovieDeal deal;
    public MovieDealOrder order;
    public List<MovieCoupon> coupons;
    public List<MovieDealTerm> terms;
    public long disOrderId;
    public List<MovieCinema> cinemas;
    /**
     * Filled from the JSON key "tips".
     */
    @SerializedName("tips")
    public MovieDealNotice noticeInfo;
    public int orderTypeCode;
    public MovieDealTag tags;

    public MovieDealOrderPageInfo() {}

    //获取第一个影院
    public MovieCinema getFirstCinema() {
        // Null when cinemas is null or empty.
        return CollectionUtils.isEmpty(cinemas) ? null : cinemas.get(0);
    }

    //获取可用coupon
    public List<MovieCoupon> getUnusedCoupons() {
        // With no coupons, returns a new empty list without filtering. Otherwise
        // returns a new list of the unused coupons in their original order.
        if (CollectionUtils.isEmpty(coupons)) {
            return new ArrayList<>();
        }
        List<MovieCoupon> couponList = new ArrayList<>();
        for (MovieCoupon coupon : coupons) {
            if (coupon.isUnused()) {
                couponList.add(coupon);
            }
        }
        return couponList;
    }

    public boolean hasUnusedCoupons() {
        // Rebuilds the filtered list on every call.
        return getUnusedCoupons().size() > 0;
    }

    public boolean isDrareVelCoupon() {
        // True only when couponType is exactly "MT". A null deal gives false.
        return deal != null && TextUtils.equals(deal.couponType, "MT");
    }

    /**
     * Tag values are ints used as flags, where any value above 0 counts as set. Missing tags give
     * false.
     */
    public boolean isUnionPromotion() {
        return tags != null && tags.unionPromotion > 0;
    }

    public boolean isSupportExpireRefund() {
        return tags != null && tags.supportExpireRefund > 0;
    }

    public boolean isSupportTimeRefund() {
        return tags != null && tags.supportTimeRefund > 0;
    }

    @Keep
    public static class MovieDealTag implements Serializable {
        public int unionPromotion;
        public int supportExpireRefund;
        public int supportTimeRefund;
    }

    @Keep
    public static class MovieDealNotice implements Serializable {
        public String noticeText;
        public String unionPromotionRefundText;
    }

}
