package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Built for "guideDiscountCard". Each getter returns "" only when ext is missing; a present ext
 * may yield null fields.
 */
@Keep
public class MoviePriceGuideDiscountCard extends MoviePrice<MoviePriceGuideDiscountCard.MoviePriceGuideDiscountCardExt> {

    public String getGuideLink() {
        return ext == null ? "" : ext.guideLink;
    }

    public String getGuideText() {
        return ext == null ? "" : ext.guideText;
    }

    public String getPrefInfo() {
        return ext == null ? "" : ext.prefInfo;
    }

    @Keep
    public static class MoviePriceGuideDiscountCardExt implements Serializable {
        public String guideLink;
        public String guideText;
        public String prefInfo;
    }

}
