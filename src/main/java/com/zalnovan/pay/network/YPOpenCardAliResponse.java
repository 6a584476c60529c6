package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardAlipay;

/**
 * Open-card reply whose payload is a VipCardAlipay itself, with no wrapper.
 */
public class YPOpenCardAliResponse extends YPResponse {

    public VipCardAlipay data;

}
