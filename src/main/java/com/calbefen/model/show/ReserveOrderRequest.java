package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Order reservation body. Field names are the request keys, so renaming one changes what is sent.
 */
@Keep
public class ReserveOrderRequest implements Serializable {
    public String userMobileNo;//	String(32):1:非空：观赏时手机号码
    /**
     * A primitive int, so when unset it is sent as 0, not null.
     */
    public int recipientAddressId;//	Integer(10):1:快递：nullable：收货人地址Id
    public String recipientName;//	String(32):1:快递：nullable：收货人
    public String recipientMobile;//	String(32):1:快递：nullable：收货人手机号
    public String recipientIdNo;//	String(32):1:快递：nullable：收货人身份证号
    public String realNameUserVOList;//	List

    public String wxOpenId;//	String(32):1:非空：微信openid
    public String riskResponseCode;//	String(32):1:非空：Risk产生的令牌
    public List<MOrderSeatTicketRequest> seatRequests;
    public String seatRequest;//       String[complexitySeatOrderRequest]	N	N	拆分的复杂座位单订单参数json串
    public MOrderRiskRequest reserveOrderRiskRequest;

    public List<MOrderSeatTicketRequest> getSeatRequests() {
        return seatRequests;
    }

    public void setSeatRequests(List<MOrderSeatTicketRequest> seatRequests) {
        this.seatRequests = seatRequests;
    }

    /**
     * 不对座座位订单存值，如果传应该传null
     */
    public String salesPlanSupplyPrice;
    /**
     * Plan prices travel as strings, while seat prices below use BigDecimal.
     */
    public String salesPlanSellPrice;
    /**
     * Unset primitive ints here, such as tpId or areaId, go out as 0.
     */
    public int sellChannel; // 购票渠道:1资源,2地跑
    public int salesPlanId;
    public int tpId; //地跑渠道ID:地跑订单必填
    public int salesPlanCount;
    public boolean needSeat;
    public int areaId; //complexity拆分后的订单必须保证一个订单对应一个areaId

    public int clientPlatform;	//客户端所在平台,ios为6
    public String pointCardList;
    public int dpCityId;//地跑城市id;
    public int fetchTicketWayId;   //取票方式
    public String totalPrice;
    public MOrderCouponRequest reserveOrderCouponRequest;

    @Keep
    public static class MOrderRiskRequest implements Serializable {
        public String fingerprint;
        public String deviceInfoByQQ;
        public String uuid;
        public String version;
    }

    @Keep
    public static class MOrderCouponRequest implements Serializable {
        public int performanceId;
        public int categoryId;
        public int couponGroupId;    //选中具体某种优惠券id
        public String dpId;          //点评id
        public String couponId;      //券id
    }

    /**
     * One entry per tpSalesPlanId, with the seats bought under it.
     */
    @Keep
    public static class MOrderSeatTicketRequest implements Serializable {
        public List<MOrderSeatRequest> seats;
        public String tpSalesPlanId; //票id

        public List<MOrderSeatRequest> getSeats() {
            return seats;
        }

        public void setSeats(List<MOrderSeatRequest> seats) {
            this.seats = seats;
        }

        @Keep
        public static class MOrderSeatRequest implements Serializable {
            public String tpAreaId; //分区id
            public String tpSeatId; //座位id; 格式：排^列
            public String seatName;
            /**
             * BigDecimal keeps the exact decimal price, e.g. 180.50, without float rounding.
             */
            public BigDecimal ticketPrice;
        }
    }
}
