package com.calrevex.pay.model;

import com.zalnovan.show.YPShowTicketsBean;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * 支付结果数据
 */
public class YPPayResultInfo implements UnProguardable, Serializable {

    /**
     * 电影票优惠信息,影院信息,用于支付结果页面显示
     */
    public String ticketInfo;

    /**
     * 电影票数
     */
    public int ticketCount;

    /**
     * 具体场次时间,用于显示影票的时间
     */
    public String itemTime;

    /**
     * 座位ID集合
     */
    public String itemId;

    /**
     * 座位名称
     */
    public String itemName;

    /**
     * 影厅名称
     */
    public String venueName;

    /**
     * 团购订单有效时间
     */
    public long countTime;

    /**
     * 交易状态,用于检测状态并判断是否跳转到支付结果页面
     */
    public boolean isPaymentStatus;

    /**
     * 总价钱
     */
    public long ticketTotal;

    /**
     * 配送费
     */
    public long expressPrice;

    /**
     * 使用过的优惠券
     */
    public List<YPOrderBonus> bonusList;

    /**
     * 音票支付结果
     */
    public YPShowConfirmOrderResponse mConfirmOrderResponse;

    /**
     * 是否使用Vcard支付
     */
    public boolean isPayVCard;


    /**
     * 音票订单bean
     */
    public YPShowTicketsBean orderTicket;

}
