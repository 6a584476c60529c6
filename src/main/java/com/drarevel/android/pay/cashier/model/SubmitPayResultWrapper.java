package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 提交支付后，服务端返回的支付信息。
 *
 */
@Keep
public class SubmitPayResultWrapper extends Result<SubmitPayResultWrapper.SubmitPayResult> implements Serializable {

    /**
     * Local failure result: success is false and data and error are null, so getError gives the
     * generic message.
     */
    public static SubmitPayResultWrapper error() {
        SubmitPayResultWrapper result = new SubmitPayResultWrapper();
        result.success = false;
        return result;
    }

    @Keep
    public static class SubmitPayResult implements Serializable {
        public String alipay;
        public UnionPayParam unionpay;
        public WxPayParams wechat;
        public int paymentType;
        public PromotionInfo promotionInfo;

        public int cashierDisplayType;
        public String remind;

        public IcbcB2CPayParams icbcB2Cpay;

        public boolean needCheckBankCard;

        public ABCBankPayParam abcPay;

        public CcbPayParam ccbPay;

        public UnionPayParam unionFastPay; //云闪付-快捷
        public UnionPayParam unionAndroidPay; //云闪付-安卓
        public UnionPayParam unionApplePay; //云闪付-IOS
        public UnionPayParam unionUnifyPay; //云闪付-统一
    }
}
