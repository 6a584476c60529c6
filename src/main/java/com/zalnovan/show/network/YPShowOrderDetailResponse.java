package com.zalnovan.show.network;

import com.zalnovan.show.YPShowOrder;

/**
 * 请求订单详情返回
 */
public class YPShowOrderDetailResponse extends YPShowResponse {

    /**
     * No initial value, so this is null until the response is filled.
     */
    public YPShowOrder showOrder;
}
