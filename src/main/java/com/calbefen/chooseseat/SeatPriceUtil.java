package com.calbefen.chooseseat;

import com.calbefen.model.show.YPShowsPrice;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Results go into static fields that each call overwrites, so read them straight after the call,
 * on the same thread.
 */
public class SeatPriceUtil {
    public static BigDecimal mDis = new BigDecimal(0); //折扣信息
    public static BigDecimal mDisSet = new BigDecimal(0);//折扣套票信息
    //是否打折
    public static boolean isDisTag;
    //是否打折套票
    public static boolean isSetDisTag;

    /**
     * Resets both results, then fills at most one of them. A non-empty set list wins and leaves
     * mDis at zero.
     */
    public static void getPriceDis(YPShowsPrice price) {
        mDisSet = new BigDecimal(0);
        mDis = new BigDecimal(0);
        //存在套票折扣信息,不考虑普通折扣信息
        if (price.getSetDiscountInfoList() != null && !price.getSetDiscountInfoList().isEmpty()) {
            price.setSetDiscountInfoList(getSortSetDiscountInfoList(price));
            // After the ascending sort, entry 0 holds the lowest discount.
            mDisSet = price.getSetDiscountInfoList().get(0).discount;
        } else {
            //计算普通折扣
            if (price.ticketPrice.compareTo(new BigDecimal(0)) != 0) {
                // Two decimals, rounded down, times ten: 199 / 280 = 0.710… gives 0.71, then 7.10.
                mDis = price.sellPrice.divide(price.ticketPrice, 2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(10));
            }
            // Only values strictly between 0 and 10 count. Full price (10) or more, or zero,
            // becomes no discount.
            if (!((mDis.compareTo(new BigDecimal(0)) == 1) && (mDis.compareTo(new BigDecimal(10)) == -1))) {
                mDis = new BigDecimal(0);
            }
        }
    }

    /**
     * 根据普通折扣与套票折扣设置 isDisTag / isSetDisTag
     *
     * @param price
     */
    public static void getPriceDisTag(YPShowsPrice price) {
        getPriceDis(price);
        if ((mDis.compareTo(new BigDecimal(0)) == 1
                && mDisSet.compareTo(new BigDecimal(0)) == 1)) {
            //套票与折扣都有
            if (mDis.compareTo(mDisSet) == 1) {
                //普通折扣大于套票折扣，显示套票折扣
                isSetDisTag = true;
                isDisTag = false;
            } else {
                isDisTag = true;
                isSetDisTag = false;
            }
        } else if ((mDis.compareTo(new BigDecimal(0)) == 1)) {
            //只有折扣
            isDisTag = true;
            isSetDisTag = false;
        } else if ((mDisSet.compareTo(new BigDecimal(0)) == 1)) {
            //只有套票折扣
            isSetDisTag = true;
            isDisTag = false;
        } else {
            //既无折扣也无套票折扣，不展示
            isSetDisTag = false;
            isDisTag = false;
        }
    }


    //获取排序后的套票信息
    public static List<YPShowsPrice.setDiscountInfo> getSortSetDiscountInfoList(YPShowsPrice price) {
        return sortByDiscountAndSetNUm(price.getSetDiscountInfoList());
    }

    //按折扣升序，折扣相同时按套票张数降序
    public static List<YPShowsPrice.setDiscountInfo> sortByDiscountAndSetNUm(List<YPShowsPrice.setDiscountInfo> setDiscountInfos) {
        if (setDiscountInfos != null && !setDiscountInfos.isEmpty()) {
            Collections.sort(setDiscountInfos, new Comparator<YPShowsPrice.setDiscountInfo>() {
                @Override
                public int compare(YPShowsPrice.setDiscountInfo setDiscountInfoLeft, YPShowsPrice.setDiscountInfo setDiscountInfoRight) {

                    if (setDiscountInfoLeft.discount.compareTo(setDiscountInfoRight.discount) == 0) {

                        // Arguments are swapped here to get descending set counts.
                        return setDiscountInfoRight.setNum.compareTo(setDiscountInfoLeft.setNum);
                    } else {
                        return setDiscountInfoLeft.discount.compareTo(setDiscountInfoRight.discount);
                    }
                }
            });
        }

        return setDiscountInfos;
    }
}
