package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MoviePriceMigrate extends MoviePrice<MoviePriceMigrate.MoviePriceMigrateExt> {

    @Keep
    public static class MoviePriceMigrateExt implements Serializable {
        public static final int NEED_PAY_MORE = 1;
        public static final int HAS_REFUND = 2;
        public String desc;
        public float deduct;
        public String tip;
        public int mode;
    }

    public float getDeduct() {
        return ext == null ? 0 : ext.deduct;
    }

    //是否需要补差价
    public boolean needPayMore() {
        // A missing ext counts as needing to pay more; any mode other than NEED_PAY_MORE,
        // including HAS_REFUND, returns false.
        return ext == null || ext.mode == MoviePriceMigrateExt.NEED_PAY_MORE;
    }

    public String getDesc() {
        return ext == null ? "" : ext.desc;
    }
}
