package com.calrevex.pay.model;

import com.zalnovan.net.YPResponse;

import java.io.Serializable;

/**
 * 确认订单Response
 */
public class YPShowConfirmOrderResponse extends YPResponse implements Serializable {

    /**
     * 订单Id
     */
    public String id;

    /**
     * 订单状态
     */
    public int status;

    /**
     * 显示状态
     */
    public int display_status;

    /**
     * 支付状态
     */
    public int payment_status;

    /**
     * 订单创建的时间戳
     */
    public long created;


    /**
     * 应该支付的总金额
     */
    public long should_amount;


    /**
     * 实际支付的金额
     */
    public long real_amount;


    /**
     * 订单总金额
     */
    public long total_amount;


    /**
     * 是否支付成功
     */
    public boolean isPaySuccess() {
        // Only payment_status 1 counts as paid. Any other value, including the default 0 when the
        // key is absent, reads as unpaid.
        return payment_status == 1;
    }
}
