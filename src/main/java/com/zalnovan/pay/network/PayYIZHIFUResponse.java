package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoYIZHIFU;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Payment reply for this channel. getData returns null when no payload was assigned.
 */
public class PayYIZHIFUResponse extends YPResponse {

    private PayYIZHIFUData data;

    public PayYIZHIFUData getData() {
        return data;
    }

    /**
     * Same fields as PayWapData. easy_payment_link and slideUrl may each be null.
     */
    public static class PayYIZHIFUData implements UnProguardable {

        private PaymentInfoYIZHIFU paymentInfo;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;
        private String easy_payment_link;

        public PaymentInfoYIZHIFU getPaymentInfo() {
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

        public String getEasy_payment_link() {
            return easy_payment_link;
        }
    }
}
