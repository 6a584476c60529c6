package com.zalnovan.pay.model.vipcard;

import com.zalnovan.net.YPResponse;

public class YPCardResultResponse extends YPResponse {

    /**
     * data has no default and stays null until assigned.
     */
    public VipOrderInfo data;
}
