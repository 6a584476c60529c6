package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardWeixin;

import com.zalnovan.pay.wx.WXPayInfo;

/**
 * Unlike in PayWeixinResponse, the WeChat parameters sit directly on data, so each getter needs a
 * single null check.
 */
public class YPOpenCardWxResponse extends YPResponse implements WXPayInfo {

    public VipCardWeixin data;

    @Override
    public String getAppId() {
        return data == null ? null : data.getAppid();
    }

    @Override
    public String getTimestamp() {
        return data == null ? null : data.getTimestamp();
    }

    @Override
    public String getPartnerid() {
        return data == null ? null : data.getPartnerid();
    }

    @Override
    public String getSign() {
        return data == null ? null : data.getSign();
    }

    @Override
    public String getNoncestr() {
        return data == null ? null : data.getNoncestr();
    }

    @Override
    public String getPrepayid() {
        return data == null ? null : data.getPrepayid();
    }

    /**
     * getPackageX supplies the package value, since package is a Java keyword.
     */
    @Override
    public String getPackageValue() {
        return data == null ? null : data.getPackageX();
    }

}
