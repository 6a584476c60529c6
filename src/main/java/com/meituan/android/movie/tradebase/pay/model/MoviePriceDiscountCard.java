package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MoviePriceDiscountCard extends MoviePrice<MoviePriceDiscountCard.MoviePriceDiscountExt> {

    public String getDesc() {
        return ext == null ? "" : ext.desc;
    }

    public String getName() {
        return ext == null ? "" : ext.name;
    }

    public String getGreyText() {
        return ext == null ? "" : ext.greyText;
    }

    /**
     * Defaults to grey when ext is missing, while the other flags default to false.
     */
    public boolean isGrey() {
        return ext == null || ext.grey;
    }

    public boolean isWithDiscountCard() {
        return ext != null && ext.withDiscountCard;
    }

    @Keep
    public static class MoviePriceDiscountExt implements Serializable {
        public boolean grey;
        public boolean withDiscountCard;
        public String greyText;
        public String desc;
        public String name;
    }
}
