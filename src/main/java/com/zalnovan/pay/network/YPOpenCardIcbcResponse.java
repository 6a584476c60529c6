package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardUnion;

/**
 * Uses VipCardUnion as its payload, the same type as YPOpenCardUnionResponse.
 */
public class YPOpenCardIcbcResponse extends YPResponse {

    public VipCardUnion data;

}
