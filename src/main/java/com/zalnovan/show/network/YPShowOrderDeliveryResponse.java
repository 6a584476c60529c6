package com.zalnovan.show.network;

import com.zalnovan.show.YPShowOrderDelivery;

import java.util.List;

/**
 * 请求物流信息返回
 */
public class YPShowOrderDeliveryResponse extends YPShowResponse {

    /**
     * No initial value, so this stays null until the response is filled.
     */
    public List<YPShowOrderDelivery> list;
}
