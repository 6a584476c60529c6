package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.vipcard.VipCardWap;

/**
 * Open-card reply with a VipCardWap payload. Check data for null.
 */
public class YPOpenCardWapResponse extends YPResponse {

    public VipCardWap data;

}
