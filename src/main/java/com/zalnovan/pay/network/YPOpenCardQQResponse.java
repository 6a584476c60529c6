package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardQQ;

/**
 * Open-card reply with a VipCardQQ payload. data may be null.
 */
public class YPOpenCardQQResponse extends YPResponse {

    public VipCardQQ data;

}
