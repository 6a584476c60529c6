package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardCm;

/**
 * Open-card reply with a VipCardCm payload. data may be null.
 */
public class YPOpenCardCmResponse extends YPResponse {

    public VipCardCm data;

}
