/*
 * Read-only view of an order's id, openId and numeric status. Nothing in this class sets the
 * fields, and the status codes are plain ints compared by value.
 */
package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * State of a movie ticket order. status 6 is paid (openId then names the order to show); 11,
 * 21, 23 and 26 are the states in which payment is still being confirmed.
 */
public class YPOrderInfo implements UnProguardable, Serializable {
    private String orderId;
    private String openId;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public String getOpenId() {
        return openId;
    }

    public int getStatus() {
        return status;
    }
}
