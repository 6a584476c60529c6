package com.meituan.android.movie.tradebase.orderdetail.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieOrderRelation implements Serializable {
    /**
     * Either may be null; each carries its own tip text and jump target.
     */
    public MovieOrderRelationData relatedDeal;
    public MovieOrderRelationData relatedDiscountCard;

    @Keep
    public static class MovieOrderRelationData implements Serializable {
        public String tips;
        public String jumpUrl;
    }
}
