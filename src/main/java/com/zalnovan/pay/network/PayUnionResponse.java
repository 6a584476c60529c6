package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoUnion;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Union payment reply. getData returns null when no payload was assigned.
 */
public class PayUnionResponse extends YPResponse {

    private PayUnionData data;

    public PayUnionData getData() {
        return data;
    }

    /**
     * Besides paymentInfo, this carries easy_payment_link and the slide-check fields. Every getter
     * can return null.
     */
    public static class PayUnionData implements UnProguardable {

        private PaymentInfoUnion paymentInfo;
        private String easy_payment_link;//用户意向跳转
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public PaymentInfoUnion getPaymentInfo() {
            return paymentInfo;
        }

        public String getEasy_payment_link() {
            return easy_payment_link;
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
