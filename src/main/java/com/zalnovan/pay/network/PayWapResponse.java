package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoWap;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * WAP payment reply with the same fields as PayUnionResponse, apart from the paymentInfo type.
 */
public class PayWapResponse extends YPResponse {

    private PayWapData data;

    public PayWapData getData() {
        return data;
    }

    /**
     * Every field may be null, so check it before loading slideUrl or the link.
     */
    public static class PayWapData implements UnProguardable {

        private PaymentInfoWap paymentInfo;
        private String easy_payment_link;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public PaymentInfoWap getPaymentInfo() {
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
