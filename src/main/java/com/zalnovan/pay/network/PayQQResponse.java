package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoQQ;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * QQ payment reply. getData returns null when no payload was assigned.
 */
public class PayQQResponse extends YPResponse {

    private PayQQData data;

    public PayQQData getData() {
        return data;
    }

    /**
     * Holds paymentInfo plus the slide-check url, phone and smsToken. Any of them may be null.
     */
    public static class PayQQData implements UnProguardable {

        private PaymentInfoQQ paymentInfo;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public PaymentInfoQQ getPaymentInfo() {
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
