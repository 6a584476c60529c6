package com.calrevex.pay.model;

import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.YPShowItem;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;

public class YPBuyItemInfo implements UnProguardable, Serializable {
    public MYSalesPlanPrice salesPlanPrice;

    public int amount;

    public YPShowItem item;

    public YPShowsItem show;

    public YPShowUser user;

    public int number;

    public BigDecimal totalPrice;

    public String id;

    public YPShowsPrice selectedPrice;

    /**
     * Defaults to 600 when nothing else is assigned. This class does not fix the unit.
     */
    public long time_left = 600;
}
