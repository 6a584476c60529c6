package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Keep
public class MYSalesPlanPrice implements Serializable {
    /**
     * 最小购买张数
     */
    public int minBuyLimit;
    public BigDecimal supplierPrice;
    /**
     * 一次套票售票份数
     */
    public int setNum;
    public int sellStatus;
    public boolean hasInventory;
    public String tpServiceNo;
    public BigDecimal sellPrice;
    public String name;
    /**
     * 套票销售说明描述
     */
    public String salesTip;
    /**
     * 是否为套票
     */
    public boolean set;
    /**
     * 可购最大总张数
     */
    public int maxBuyLimit;
    public BigDecimal ticketPrice;
    public List<BigDecimal> sellPriceList;
    public int salesPlanId;
    public int tpId;
    public boolean canSellBySellChannel;
    public int priceTag;
    public String tpName;
    public int currentAmount;
    public int ticketClassId;
    public int showId;
    public boolean selfSupply;

    public List<BigDecimal> getSellPriceList() {
        return sellPriceList;
    }

    public void setSellPriceList(List<BigDecimal> sellPriceList) {
        this.sellPriceList = sellPriceList;
    }

    /**
     * Needs all three conditions: the hasInventory flag, the channel allowing the sale, and
     * currentAmount above 0 or exactly -1. With currentAmount 0 the result is false even if the
     * flag is true.
     */
    public boolean hasInventory() {
        return hasInventory && canSellBySellChannel &&
                       (currentAmount > 0 || currentAmount == -1);
    }
}
