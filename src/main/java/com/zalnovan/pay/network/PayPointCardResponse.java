package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.coupon.PayPointCard;

/**
 * The payload is a PayPointCard itself, with no wrapper object.
 */
public class PayPointCardResponse extends YPResponse {

    public PayPointCard data;

}
