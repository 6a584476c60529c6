package com.zalnovan.pay.network;

import android.text.TextUtils;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PayParameterICBC;
import com.zalnovan.pay.model.movie.PaymentInfoICBC;
import com.zalnovan.ypbuild.UnProguardable;

public class PayICBCResponse extends YPResponse {

    private PayICBCData data;

    public PayICBCData getData() {
        return data;
    }

    public static class PayICBCData implements UnProguardable {

        private PaymentInfoICBC paymentInfo;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;
        private String easy_payment_link;//用户意向跳转

        public PaymentInfoICBC getPaymentInfo() {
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

        /**
         * Returns the value of the first pay parameter named "PAY_DATA_". Returns null when any
         * link in the chain is null or no entry matches.
         */
        public String getIcbcParam() {
            if (paymentInfo == null || paymentInfo.getPayParameter() == null || paymentInfo.getPayParameter().getPayParams() == null) {
                return null;
            }
            for (int i = 0; i < paymentInfo.getPayParameter().getPayParams().size(); i++) {
                PayParameterICBC.PayParamICBC paramICBC = paymentInfo.getPayParameter().getPayParams().get(i);
                // Null entries are skipped. TextUtils.equals also accepts a null name, and the
                // match is exact and case-sensitive.
                if (paramICBC != null && TextUtils.equals("PAY_DATA_", paramICBC.getParamName())) {
                    return paramICBC.getParamValue();
                }
            }
            return null;
        }

    }
}
