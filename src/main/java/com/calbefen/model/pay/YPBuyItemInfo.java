package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowItem;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One purchase line: show, chosen price and user, with separate int counts number and amount and a
 * BigDecimal totalPrice.
 */
@Keep
public class YPBuyItemInfo implements Serializable {

    public String id;
    public int number;
    public int amount;
    public BigDecimal totalPrice;
    public YPShowsItem show;
    public YPShowUser user;
    public MYSalesPlanPrice salesPlanPrice;
    public YPShowsPrice selectedPrice;
    public YPShowItem item;

}
