package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A bonus on an order. couponPrice is a BigDecimal while price is a long, and start_time and
 * end_time stay unparsed strings.
 */
@Keep
public class YPOrderBonus implements Serializable {

    public String id;
    public String name;
    public String desc;
    public BigDecimal couponPrice;
    public int min;
    public int max;
    public int status;
    public long price;
    public String start_time;
    public String end_time;
    public String link;
    public boolean isCouponCode = false;
    public int couponGroupId;

    /**
     * Shares MYCoupon.DiscountRuleVO, so a change to that class changes both models.
     */
    public List<MYCoupon.DiscountRuleVO> discountRuleVOs;

    public List<MYCoupon.DiscountRuleVO> getDiscountRuleVOs() {
        return discountRuleVOs;
    }

    public void setDiscountRuleVOs(List<MYCoupon.DiscountRuleVO> discountRuleVOs) {
        this.discountRuleVOs = discountRuleVOs;
    }

}
