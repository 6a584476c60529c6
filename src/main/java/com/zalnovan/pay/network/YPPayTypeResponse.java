package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.PayType;

import java.util.ArrayList;

public class YPPayTypeResponse extends YPResponse {


    public ArrayList<PayType> data;


    /**
     * Builds a new list on each call, WeChat first and then Alipay, so callers may change it
     * without affecting later calls.
     */
    public static ArrayList<PayType> defaultTypes() {
        ArrayList<PayType> payTypes = new ArrayList<>();

        PayType em = new PayType("微信客户端支付", 1);
        em.setGatewayCode("wxAppPay");
        em.setMerchantCode("wxappnew");
        em.setPaydesc("简单快捷");
        payTypes.add(em);

        PayType alim = new PayType("支付宝移动快捷支付", 2);
        alim.setGatewayCode("aliAppPay");
        alim.setMerchantCode("aliapp");
        alim.setPaydesc("推荐已安装支付宝APP的瓦友使用");
        payTypes.add(alim);
        return payTypes;
    }
}
