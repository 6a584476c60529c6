package com.jaldaria.show.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MYSalesPlanPrice implements UnProguardable, Serializable {
    /**
     * Elements are Number, so read them through intValue() or doubleValue() rather than casting to
     * a concrete type.
     */
    public List<Number> sellPriceList;
    public int setNum;
    public int sellStatus;
    public boolean set;
    public boolean hasInventory;
    public BigDecimal ticketPrice;
    public BigDecimal sellPrice;    // 最小售卖金额
    public BigDecimal supplierPrice;
    public int salesPlanId;
    public int showId;
    public String name;
    public int ticketClassId;
    public int minBuyLimit;
    public int maxBuyLimit;
    public int priceTag;            // 0 无标签，1促销2游票，3票+，4vip
    public String salesTip;
    public int currentAmount;
    /**
     * tpId, tpName, tpServiceNo and selfSupply repeat the channel fields of
     * MYUnSeatSalesPlanChannel.
     */
    public int tpId;    //渠道id
    public boolean selfSupply;
    public String tpServiceNo;
    public String tpName; //渠道名称
    /**
     * The sales channel kind of the plan, e.g. Drama.COD ("cod") for pay on delivery.
     */
    public String tag;
    /**
     * Whether this plan is the chosen channel on the ticket screen; set by the screen, not sent.
     */
    public boolean isSelected;
}
