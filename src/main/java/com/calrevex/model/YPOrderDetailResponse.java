package com.calrevex.model;

import com.zalnovan.net.YPResponse;

/**
 * Order-detail response; its payload arrives in data as an OrderList.
 */
public class YPOrderDetailResponse extends YPResponse {
    public OrderList data;
}
