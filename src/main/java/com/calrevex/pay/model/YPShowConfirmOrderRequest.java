package com.calrevex.pay.model;

import com.zalnovan.show.YPShowTicketsBean;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * 确认订单Request
 */
public class YPShowConfirmOrderRequest implements UnProguardable {

    /**
     * 门票
     */
    public List<YPShowTicketsBean> tickets;

    /**
     * 点卡
     */
    public YPOrderPointCard point_card;

    /**
     * Vcard
     */
    public YPOrderVCard vcard;

}
