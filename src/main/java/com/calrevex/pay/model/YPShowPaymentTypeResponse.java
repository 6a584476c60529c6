package com.calrevex.pay.model;

import com.calrevex.model.pay.ShowPaymentType;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;

/**
 * 音票支付渠道Response
 */
public class YPShowPaymentTypeResponse extends YPResponse {
    /**
     * 音票支付渠道列表
     */
    public ArrayList<ShowPaymentType> showPaymentTypes;
}
