package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoUnionApp;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Union app payment reply. Unlike the QQ reply, it also carries easy_payment_link.
 */
public class PayUnionAppResponse extends YPResponse {

    private PayUnionAppData data;

    public PayUnionAppData getData() {
        return data;
    }

    /**
     * All fields are read-only and stay null unless assigned, so check each one before use.
     */
    public static class PayUnionAppData implements UnProguardable {

        private PaymentInfoUnionApp paymentInfo;
        private String easy_payment_link;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public String getEasy_payment_link() {
            return easy_payment_link;
        }

        public PaymentInfoUnionApp getPaymentInfo() {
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
