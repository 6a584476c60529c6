package com.zalnovan.pay.model.coupon;

import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.CouponItem;

/**
 * leftAmount is the remaining balance. discount() reports it raw, and the display methods divide
 * it by 100.
 */
public class PayPointCard extends CouponItem implements UnProguardable, Serializable {
    public String cardNo;
    public int amount;
    public int leftAmount;
    public String endTm;
    public String stTm;
    public int status;
    public String cardPass;

    @Override
    public int type() {
        return 10007;
    }

    @Override
    public String getPrice() {
        String result = "0";
        try {
            result = new BigDecimal(leftAmount).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only status 0 is available.
     */
    @Override
    public boolean isAvailable() {
        return status == 0;
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public String getId() {
        return cardNo;
    }

    @Override
    public String getName() {
        return "点卡";
    }

    @Override
    public String getTimeExplain() {
        return endTm;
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
        return null;
    }

    @Override
    public boolean isOptimal() {
        return false;
    }

    @Override
    public int discount() {
        return leftAmount;
    }

    @Override
    public boolean isCardBin() {
        return false;
    }

    /**
     * Same conversion as getPrice: a leftAmount of 4050 gives "40.5".
     */
    public String leftValue() {
        String result = "0";
        try {
            result = new BigDecimal(leftAmount).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Joins cardPass and the capped charge with a colon, e.g. a charge of 4000 ends in ":4000".
     */
    public static String calculate(PayPointCard point, YPSeatLockedInfo ypSeatLockedInfo, int nPerPrice) {
        long m = calculatePrice(point, ypSeatLockedInfo, nPerPrice);
        return point.cardPass + ":" + m;
    }

    /**
     * The charge is the lesser of the balance and the seat total. The card discount comes off each
     * seat only when the card status is 4. E.g. unit price "3500", discount 500 and 2 seats give
     * 6000; a balance of 4000 caps the charge at 4000. getIUnitPrice must parse as an int.
     */
    public static long calculatePrice(PayPointCard point, YPSeatLockedInfo ypSeatLockedInfo, int nPerPrice) {
        YPSeatLockedInfo.YPCardBean ypCardBean = ypSeatLockedInfo.getCard();
        int ypCardDiscount = 0;
        if (ypCardBean != null && ypCardBean.getStatus() == 4) {
            ypCardDiscount = ypCardBean.getDiscount();
        }
        int leftPrice = point.leftAmount;
        int realPrice = (Integer.parseInt(ypSeatLockedInfo.getIUnitPrice()) - ypCardDiscount) * nPerPrice;
        long m;
        if (leftPrice >= realPrice) {
            m = realPrice;
        } else {
            m = leftPrice;
        }
        return m;
    }

    /**
     * Same cap against a precomputed total: min(leftAmount, totalPrice).
     */
    public static long calculatePrice(PayPointCard point, long totalPrice) {
        long m;
        if (point.leftAmount < totalPrice) {
            m = point.leftAmount;
        } else {
            m = totalPrice;
        }
        return m;
    }
}
