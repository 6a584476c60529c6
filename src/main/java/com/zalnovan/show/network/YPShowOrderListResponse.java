package com.zalnovan.show.network;

import com.zalnovan.show.YPShowOrder;

import java.util.List;

/**
 * 请求订单列表返回
 */
public class YPShowOrderListResponse extends YPShowResponse {

    /**
     * No initial value, so this is null, not empty, until filled.
     */
    public List<YPShowOrder> list;
}
