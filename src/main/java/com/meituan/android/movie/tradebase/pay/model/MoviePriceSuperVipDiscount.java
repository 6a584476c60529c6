package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MoviePriceSuperVipDiscount extends MoviePrice<MoviePriceSuperVipDiscount.MoviePriceSuperVipExt> {
    @Keep
    public static class MoviePriceSuperVipExt implements Serializable {
        public String discountedPrice;
        public String discountedDesc;

    }

    public String getDesc() {
        return ext != null ? ext.discountedDesc : "";
    }

    /**
     * The discounted price is kept as the string received, not parsed.
     */
    public String getPrice() {
        return ext != null ? ext.discountedPrice : "";
    }

    /**
     * display is inherited and returned directly, without the ext fallback used above.
     */
    public String getDisplay() {
        return display;
    }
}
