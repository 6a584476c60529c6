package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Kept from shrinking so field names still match response keys. The amount is a BigDecimal, which
 * avoids binary rounding of yuan values.
 */
@Keep
public class MYCoupon implements Serializable {

    /**
     * Stays false when the response has no such key.
     */
    public boolean isCouponCode = false;
    //优惠券id
    @SerializedName(value = "couponId", alternate = {"couponCodeId"})
    public String couponId;
    //优惠券标题
    public String title;
    //优惠券面值(元)
    public BigDecimal denomination;

    //日期显示字符串
    public String dateDisplayStr;
    //开始日期
    public long beginDate;
    //开始日期字符串
    public String beginDateStr;
    //截止日期
    public long endDate;
    //截止日期字符串
    public String endDateStr;
    //跳转地址
    public String useUrl;
    //是否可用
    public boolean available;
    //补充说明(使用规则说明)
    public String ruleStr;
    /*
     * 优惠券描述
     * **/
    public String couponDesc;

    public int couponGroupId;
    /**
     * 使用状态
     */
    public int status;

    /**
     * Non-static rule entry. YPOrderBonus reuses this same type, so changes here reach both
     * models.
     */
    @Keep
    public class DiscountRuleVO implements Serializable{
        /**
         * 文本
         */
        public String displayText;
        /**
         * 类型
         */
        public int type;
        public String value;
    }

    public List<DiscountRuleVO> discountRuleVOs;

    public List<DiscountRuleVO> getDiscountRuleVOs() {
        return discountRuleVOs;
    }

    public void setDiscountRuleVOs(List<DiscountRuleVO> discountRuleVOs) {
        this.discountRuleVOs = discountRuleVOs;
    }

}
