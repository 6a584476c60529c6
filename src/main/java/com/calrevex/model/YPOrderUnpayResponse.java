package com.calrevex.model;

import com.zalnovan.net.YPResponse;

/**
 * Response whose data holds one unpaid order.
 */
public class YPOrderUnpayResponse extends YPResponse {

    public OrderUnpayBean data;
}
