/*
 * WeChat reply for a movie order. Like PaymentInfoAlipay it carries an order id, a pay status and
 * an integer real payment price, but its payParameter is the nested PayParameter object rather
 * than a string.
 */
package com.zalnovan.pay.model.movie;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * 微信支付对象
 */
public class PaymentInfoWeixin implements UnProguardable {
    private PayParameter payParameter;
    private int realPaymentPrice;
    private String orderId;
    private String payStatus;

    public PayParameter getPayParameter() {
        return payParameter;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public int getRealPaymentPrice() {
        return realPaymentPrice;
    }

    /**
     * The WeChat PayReq fields; "package" is read into packageX.
     */
    public static class PayParameter implements UnProguardable {
        /**
         * These are the same seven values the getters of WXPayInfo name, but this class does not
         * implement that interface. It cannot be passed where a WXPayInfo is expected, and it
         * exposes getPackageX, not getPackageValue.
         */
        private String appid;
        private String timestamp;
        private String partnerid;
        private String sign;
        private String noncestr;
        private String prepayid;
        @SerializedName("package")
        private String packageX;

        public String getAppid() {
            return appid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getSign() {
            return sign;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
