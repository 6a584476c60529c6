package com.zalnovan.mine.network;

import com.zalnovan.cinema.model.YPOrderInfo;
import com.zalnovan.net.YPResponse;

/**
 * Order response carrying a single YPOrderInfo in data.
 */
public class YPOrderResponse extends YPResponse {

    public YPOrderInfo data;

}
