package com.jaldaria.show.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Nested data such as seats, point cards and real-name users travels here as JSON strings, not
 * objects. Serialize them before assigning.
 */
public class ReserveOrderRequest {
    /**
     * totalPrice is a String while seat ticketPrice is BigDecimal, so convert explicitly between
     * them.
     */
    public String totalPrice;                   //订单总金额
    public String seatRequest;                  //选座信息 参考下方数据结构
    public String pointCardList;                 //String 抵扣信息列表  JSON
    public MOrderCouponRequest reserveOrderCouponRequest;
    public int clientPlatform;                   //客户端平台：1-Android手机，2-IOS手机  4-手Q app,3-手Q wap
    public int sellChannel;                   // 销售渠道：1-美团，2-百度，3-高德，4-美大点评，
    //5-糯米网，6-手Q ,501-票付通
    public String salesPlanSellPrice;           //销售方案的售卖价格  多个用,分隔，type: 23,24,
    public String salesPlanSupplyPrice;         //销售方案的供应价使用,分隔，type：20,20,
    public int tpId;                            //渠道ID
    public String userMobileNo;                  //购票人手机号，用来推送短信
    public int salesPlanId;
    public int salesPlanCount;
    public String realNameUserVOList;           //购票人身份信息  购票人实名信息，包含姓名和证件号  JSON
    public int recipientAddressId;               //快递订单必须:收件地址ID
    public String recipientMobile;              //快递订单必须:收件人手机号
    public String recipientName;                //快递订单必须:收件人姓名
    public String recipientIdNo;               //快递订单必须:收件人证件号 证件类型：1-身份证，
    //             2-护照，3-外国人居留证，4-港澳居民来往内地通行证，5-台湾居民来往内地通行证，6-警官证，7-士兵证，99其他
    public int fetchTicketWayId;
    public MOrderRiskRequest reserveOrderRiskRequest;  //风控参数
    public String riskResponseCode;              // 风控返回码
    public String wxOpenId;                      // 微信OpenId
    public int dpCityId;
    public boolean needSeat;
    public int areaId;

    public static class MOrderRiskRequest {
        public String version;
        public String deviceInfoByQQ;
        public String fingerprint;
        public String uuid;
    }
    public static class MOrderCouponRequest {
        public String dpId;
        public String couponId;                 //券ID
        public int couponGroupId;               //券的类型id
        public int performanceId;                //项目id
        public int categoryId;                  //品类id
    }

    public static class MOrderSeatTicketRequest {

        public String tpSalesPlanId;  //渠道销售方案ID
        public List<MOrderSeatRequest> seats;   //数据结构参考下方

        public static class MOrderSeatRequest {

            public String tpAreaId;     //渠道分区ID
            /**
             * tpSeatId packs three parts joined by '@': id, seat number and seat name.
             */
            public String tpSeatId;     //渠道座位ID idstr@seatNoStr@seatNameStr
            public BigDecimal ticketPrice; //价格
            public String seatName;     //座位名称
        }
    }

}
