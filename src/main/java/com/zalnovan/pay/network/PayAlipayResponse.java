package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoAlipay;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Holds the Alipay payment reply. data stays null unless assigned, so check it before use.
 */
public class PayAlipayResponse extends YPResponse {

    public PayAlipayData data;

    /**
     * Fields are exposed through getters only, and each one is null unless assigned.
     */
    public static class PayAlipayData implements UnProguardable {

        private PaymentInfoAlipay paymentInfo;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public PaymentInfoAlipay getPaymentInfo() {
            return paymentInfo;
        }

        public String getSlideUrl() {
            return slideUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getSmsToken() {
            return smsToken;
        }

    }
}
