package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MoviePricePayMoney extends MoviePrice<MoviePricePayMoney.MoviePricePayMoneyExt> {
    @Keep
    public static class MoviePricePayMoneyExt implements Serializable {
        public String desc;
        public String feeDesc;
    }

    public String getDesc() {
        return ext != null ? ext.desc : "";
    }

    public String getFeeDesc() {
        return ext != null ? ext.feeDesc : "";
    }

    /**
     * With no ext the value is dropped, and getFeeDesc keeps returning an empty string.
     */
    public void setFeeDesc(String feeDesc) {
        if (ext != null) {
            ext.feeDesc = feeDesc;
        }
    }
}
