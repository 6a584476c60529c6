package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.movie.PaymentInfoWeixin;
import com.zalnovan.ypbuild.UnProguardable;

import com.zalnovan.pay.wx.WXPayInfo;

/**
 * Exposes the WeChat pay parameters through WXPayInfo, so they are read the same way as those of
 * YPOpenCardWxResponse.
 */
public class PayWeixinResponse extends YPResponse implements WXPayInfo {

    public PayWxData data;


    /**
     * Each getter walks data, paymentInfo and payParameter, and returns null instead of throwing
     * if any of them is missing.
     */
    @Override
    public String getAppId() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getAppid() : null;
    }

    @Override
    public String getTimestamp() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getTimestamp() : null;
    }

    @Override
    public String getPartnerid() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getPartnerid() : null;
    }

    @Override
    public String getSign() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getSign() : null;
    }

    @Override
    public String getNoncestr() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getNoncestr() : null;
    }

    @Override
    public String getPrepayid() {
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getPrepayid() : null;
    }

    @Override
    public String getPackageValue() {
        // package is a reserved word in Java, so the payload getter is getPackageX. This maps it
        // to getPackageValue.
        return data != null && data.getPaymentInfo() != null && data.getPaymentInfo().getPayParameter() != null ? data.getPaymentInfo().getPayParameter().getPackageX() : null;
    }


    public static class PayWxData implements UnProguardable {

        private PaymentInfoWeixin paymentInfo;
        private String slideUrl;    // 滑动验证, 若需要滑动验证, 浏览器加载
        private String phone;
        private String smsToken;

        public PaymentInfoWeixin getPaymentInfo() {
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
