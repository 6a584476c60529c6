package com.calrevex.pay.model;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 订单点卡model
 */
public class YPOrderPointCard implements UnProguardable {

    public String card_pwd;

    /**
     * balance is a long here, while YPOrderVCard.balance is an int.
     */
    public long balance;

}
