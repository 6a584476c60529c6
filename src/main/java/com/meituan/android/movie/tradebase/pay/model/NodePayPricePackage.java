package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NodePayPricePackage implements Serializable {
    public int priceType;
    public String priceDetailTitle;
    public float payMoney;
    public List<MoviePriceDetail> priceDetails;

    @Keep
    public static class MoviePriceDetail implements Serializable {
        public String title; // 人数+价格类型名称
        public String greyDesc;
        public String priceDesc;
        /**
         * Sub-lines have no subs of their own, so the breakdown is at most two levels deep.
         */
        public List<SubPriceDetail> subs;
    }

    @Keep
    public static class SubPriceDetail implements Serializable {
        public String title; // 价格类型名称
        public String greyDesc;
        public String priceDesc;
    }
}
