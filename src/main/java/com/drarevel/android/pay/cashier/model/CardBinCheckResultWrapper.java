package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 卡号校验结果。
 *
 */
@Keep
public class CardBinCheckResultWrapper extends Result<CardBinCheckResultWrapper.CardBinCheckResult> implements Serializable {

    /**
     * Local failure result: success is false and both data and error are null. getError therefore
     * yields the generic message.
     */
    public static CardBinCheckResultWrapper error() {
        CardBinCheckResultWrapper result = new CardBinCheckResultWrapper();
        result.success = false;
        return result;
    }

    @Keep
    public static class CardBinCheckResult implements Serializable {
        public String alipay;
        public WxPayParams wechat;
        public UnionPayParam unionpay;
        public Object abcPay;
        public int paymentType;
        public PromotionInfo promotionInfo;

        public int cashierDisplayType;
        public String remind;

        /**
         * Returns "" only when unionpay is null; a null tn inside it still comes back as null.
         */
        public String getUnionpayTn() {
            return unionpay != null ? unionpay.tn : "";
        }
    }
}
