package com.calrevex.pay.model;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 订单Vcard model
 */
public class YPOrderVCard implements UnProguardable {


    public String card_no;

    /**
     * balance is an int here, while YPOrderPointCard.balance is a long.
     */
    public int balance;

}
