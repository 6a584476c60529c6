package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieDealOrderSubmitResult implements Serializable {

    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("errCode")
    public int errorCode;
    @SerializedName("errMsg")
    public String errorMessage;
    public String url;
    public boolean success;

    /**
     * JSON "data" holds the payment details. It is null when the response has none.
     */
    @SerializedName("data")
    public PaymentInfo paymentInfo;

    @Keep
    public static class PaymentInfo implements Serializable {
        public static final int TYPE_PAY_CODE_NEED_PAY = 2;
        @SerializedName("tradeno")
        public String tradeNo;
        public double needPayMoney;
        @SerializedName("pay_token")
        public String payToken;
        public int payCode;
        public long disOrderId;
        public String priceChangeTips;

        /**
         * Payment is due only when payCode is 2; any other code means no payment.
         */
        public boolean needPay() {
            return payCode == TYPE_PAY_CODE_NEED_PAY;
        }
    }

    public boolean needPay() {
        // False when no payment info came back.
        return (paymentInfo != null) && paymentInfo.needPay();
    }
}
