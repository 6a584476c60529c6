package com.jaldaria.show.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MYCoupon implements Serializable {

    public String couponId;
    public String title;
    public String couponDesc;
    public BigDecimal denomination;
    public String ruleStr;
    public String dateDisplayStr;
    public long beginDate;
    public long endDate;
    public boolean available;            // 是否可用
    // 1-未支持 2-未使用 3-已使用 4-已禁用 5-锁定 6-已退款,
    public int status;
    public String useUrl;
    public List<DiscountRuleVO> discountRuleVOs;
    public boolean expire;// 是否过期
    public String beginDateStr;
    public String endDateStr;
    public int couponGroupId;

    /**
     * This is a non-static inner class, so each DiscountRuleVO holds a reference to its enclosing
     * MYCoupon. Serializing a rule also serializes that coupon.
     */
    public class DiscountRuleVO implements Serializable {//	折扣规则   discountRuleVOs
        public int type;
        public String value;
        public String displayText;
    }
}
