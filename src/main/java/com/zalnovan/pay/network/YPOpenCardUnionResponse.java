package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardUnion;

/**
 * Its payload type is shared with YPOpenCardIcbcResponse.
 */
public class YPOpenCardUnionResponse extends YPResponse {

    public VipCardUnion data;

}
