package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Built for "guidePointCard" and read by MoviePayOrder.convertGuidePointToGift. Each getter
 * returns "" only when ext is absent; a present ext can still return null.
 */
@Keep
public class MoviePriceGuidePointCard extends MoviePrice<MoviePriceGuidePointCard.MovieGuidePointCardExt> {

    public String getDesc() {
        return ext != null ? ext.desc : "";
    }

    public String getSellDesc() {
        return ext != null ? ext.sellDesc : "";
    }

    public String getUrl() {
        return ext != null ? ext.url : "";
    }
    public String getInstructionTitle() {
        return ext != null ? ext.instructionTitle : "";
    }

    public String getInstruction() {
        return ext != null ? ext.instruction : "";
    }

    public String getCodePlaceholderDesc() {
        return ext != null ? ext.codePlaceholderDesc : "";
    }

    @Keep
    public static class MovieGuidePointCardExt implements Serializable {
        public String desc;
        public String sellDesc;
        public String url;
        public String instructionTitle;
        public String instruction;
        public String codePlaceholderDesc;
    }
}
