package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 联合优惠的价格项
 */
@Keep
public class MoviePriceDealUnionPromotion extends MoviePrice<MoviePriceDealUnionPromotion.MovieDealUnionPromotionExt> {

    /**
     * Built by newInstance for "dealUnionPromotion". Returns "" only when ext is absent.
     */
    public String getDesc() {
        return ext != null ? ext.desc : "";
    }

    @Keep
    public static class MovieDealUnionPromotionExt implements Serializable {
        public String desc;
    }
}
