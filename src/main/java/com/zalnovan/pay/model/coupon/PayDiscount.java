package com.zalnovan.pay.model.coupon;

import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;

import unnamed.CouponItem;

/**
 * Discount coupon held in public fields. Amounts are in fen and are turned into yuan only for
 * display.
 */
public class PayDiscount extends CouponItem implements UnProguardable {
    /**
     优惠券id
     */
    public String resId;
    /**
     * 优惠券名称
     */
    public String name;

    /**
     * 优惠券描述
     */
    public String desc;
    /**
     * 优惠金额，单位为分
     */
    public int disPrice;

    public int resType;

    public int iCount;

    public String cntInfo;

    /**
     * 表示已使用过的优惠券次数
     */
    public int usedCnt;

    /**
     * 表示优惠券允许使用的最大次数
     */
    public int maxCanUseCnt;

    /**
     * True only when resType is 7.
     */
    public boolean isAssign() {
        return resType == 7;
    }

    public int getMaxCanUseCnt() {
        return maxCanUseCnt;
    }

    /**
     * 是否为最优组合产生的优惠券 1 代表最优产生的优惠券 0 不是最优优惠券
     */
    public int isOptimal;

    @Override
    public int type() {
        return 10001;
    }

    /**
     * Converts fen to a yuan string: 1250 gives "12.5", 1200 gives "12", and 5 gives "0.05".
     */
    @Override
    public String getPrice() {
        String result;
        try {
            result = new BigDecimal(disPrice).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public String getId() {
        return resId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTimeExplain() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getPayMethod() {
        return null;
    }

    @Override
    public String getDescription() {
        return desc;
    }

    /**
     * Only the value 1 counts as optimal; 0 or any other value gives false.
     */
    @Override
    public boolean isOptimal() {
        return isOptimal == 1;
    }

    /**
     * Raw amount in fen, unlike getPrice, which is in yuan.
     */
    @Override
    public int discount() {
        return disPrice;
    }

    @Override
    public boolean isCardBin() {
        return false;
    }
}
