package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Public fields with setters that return this, so one deal selection can be built in a single
 * chained expression.
 */
@Keep
public class MovieChosenDealItemParam implements Serializable, Cloneable {

    public long dealId;
    public long promotionId;
    public int quantity;
    public long cardCode;
    public double price;
    public double promotionPrice;
    public boolean plus;
    public int type;

    public MovieChosenDealItemParam setDealId(long dealId) {
        this.dealId = dealId;
        return this;
    }

    public MovieChosenDealItemParam setCardCode(long cardCode) {
        this.cardCode = cardCode;
        return this;
    }

    /**
     * Takes an order category, not a pay type. Any category other than CATEGORY_DERI or
     * CATEGORY_SNACK leaves type unchanged, which is 0 (equal to TYPE_PAY_SNACK) on a new object.
     */
    public MovieChosenDealItemParam setType(int orderCategory) {
        switch (orderCategory) {
            case MovieDealList.CATEGORY_DERI:
                type = MovieDealList.TYPE_PAY_DERI;
                break;
            case MovieDealList.CATEGORY_SNACK:
                type = MovieDealList.TYPE_PAY_SNACK;
                break;
        }
        return this;
    }

    public MovieChosenDealItemParam setPromotionId(long promotionId) {
        this.promotionId = promotionId;
        return this;
    }

    public MovieChosenDealItemParam setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public MovieChosenDealItemParam setPrice(double price) {
        this.price = price;
        return this;
    }

    public MovieChosenDealItemParam setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
        return this;
    }

    public MovieChosenDealItemParam setPlus(boolean plus) {
        this.plus = plus;
        return this;
    }

}
