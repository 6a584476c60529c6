package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Every getter returns an empty string, or 0 for the card number, when ext is absent; with ext
 * present, a field the response left out is still null.
 */
@Keep
public class MoviePricePointCard extends MoviePrice<MoviePricePointCard.MoviePointCardExt> {
    @Keep
    public static class MoviePointCardExt implements Serializable {
        public String desc;
        public String url;
        public String sellDesc;
        public String instructionTitle;
        public String instruction;
        public String validEndDate;
        public String validItemDesc;
        public String pointDesc;
        public String codePlaceholderDesc;
        public long pointCardNo;
    }

    public String getDesc() {
        return ext != null ? ext.desc : "";
    }

    public String getUrl() {
        return ext != null ? ext.url : "";
    }

    public String getSellDesc() {
        return ext != null ? ext.sellDesc : "";
    }

    public String getInstructionTitle() {
        return ext != null ? ext.instructionTitle : "";
    }

    public String getInstruction() {
        return ext != null ? ext.instruction : "";
    }

    public String getValidEndDate() {
        return ext != null ? ext.validEndDate : "";
    }

    public String getValidItemDesc() {
        return ext != null ? ext.validItemDesc : "";
    }

    public String getPointDesc() {
        return ext != null ? ext.pointDesc : "";
    }

    public String getCodePlaceholderDesc() {
        return ext != null ? ext.codePlaceholderDesc : "";
    }

    /**
     * 0 comes back both when ext is absent and when the response sets no number.
     */
    public long getPointCardNo() {
        return ext != null ? ext.pointCardNo : 0;
    }
}
