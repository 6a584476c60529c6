package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * Field names differ from PayReq: mchId becomes partnerId and paySign becomes sign.
 */
@Keep
public class WxPayParams implements Serializable {
    public String mchId;
    public String nonceStr;
    public String prePayId;
    public String timeStamp;
    public String paySign;
    public String signType;
    public String appId;

    public String packageValue;

    /**
     * Values are copied as they are, so null fields stay null in the request.
     */
    public PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prePayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = paySign;
        req.signType = signType;
        return req;
    }
}
