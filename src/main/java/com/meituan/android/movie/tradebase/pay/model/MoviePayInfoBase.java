package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public abstract class MoviePayInfoBase implements Serializable {
    /**
     * Any response whose getCode equals this value counts as a risk refresh, whatever the subclass
     * reads as its code.
     */
    public static final int RISK_REFRESH_CODE = 105613;
    public Data data;

    public abstract boolean isRequestSucceed();

    public abstract int getCode();

    public abstract String getMessage();

    /**
     * These getters return "" only when data is absent. If data exists but the field is null, they
     * return null.
     */
    public String getTradeNo() {
        return data != null ? data.tradeNo : "";
    }

    public String getPriceChangeTips() {
        return data != null ? data.priceChangeTips : "";
    }

    public boolean isNeedPay() {
        return data != null && data.isNeedPay();
    }

    public String getPayToken() {
        return data != null ? data.payToken : "";
    }

    public String getPayPrompt() {
        return data != null ? data.payPrompt : "";
    }
    
    public String getSellOrderIdListStr() {
        return data != null ? data.sellOrderIdList : "";
    }

    public boolean isRiskRefresh() {
        return getCode() == RISK_REFRESH_CODE;
    }

    @Keep
    public static class Data implements Serializable {
        public static final int TYPE_PAY_CODE_NO_NEED_PAY = 1;
        public static final int TYPE_PAY_CODE_NEED_PAY = 2;
        public static final int TYPE_PAY_CODE_DUPLICATION_PAY = 3;

        @SerializedName(value = "tradeno", alternate = "tradeNo")
        public String tradeNo;

        public int payCode; // 1: 不需要支付 2: 需要支付 3: 可能重复支付

        public String priceChangeTips;

        @SerializedName(value = "pay_token", alternate = "payToken")
        public String payToken;

        public String payPrompt;

        public String sellOrderIdList;

        /**
         * Only payCode 2 counts as needing payment. Codes 1, 3 and any unknown value all return
         * false.
         */
        public boolean isNeedPay() {
            return TYPE_PAY_CODE_NEED_PAY == payCode;
        }

    }
}
