package com.meituan.android.movie.tradebase.pay.intent;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealsParams;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mutable pay-page state that also travels as Serializable. typeNames maps selectedType codes to
 * names; several codes share one name, so a name cannot be mapped back to a single code.
 */
public class PayIntentState implements Serializable {
    /**
     * Filled once by the static blocks below. A code with no entry reads as null from
     * SparseArray.get.
     */
    public static SparseArray<String> typeNames = new SparseArray<>();

    static {
        typeNames.put(0, "discountCard");
    }

    static {
        typeNames.put(1, "drarevelActivityAndCoupon");
    }

    static {
        typeNames.put(2, "drarevelActivityAndCoupon");
    }

    static {
        typeNames.put(3, "other");
    }

    static {
        typeNames.put(4, "dealSelected");
    }

    static {
        typeNames.put(5, "dealUnionPromotion");
    }

    static {
        typeNames.put(6, "dealSelected");
    }

    static {
        typeNames.put(7, "dealUnionPromotion");
    }

    static {
        typeNames.put(8, "dealSelected");
    }

    static {
        typeNames.put(9, "dealUnionPromotion");
    }

    static {
        typeNames.put(10, "pointCard");
    }

    static {
        typeNames.put(11, "cardSelected");
    }

    static {
        typeNames.put(12, "dealSelected");
    }

    static {
        typeNames.put(13, "guidePointCard");
    }

    static {
        typeNames.put(-1, "other");
    }

    public boolean discountCardSelected;
    public boolean pointCardSelected;
    public boolean useActivity = false;
    public long cardId;
    public long dealId;
    public String activityDesc;
    public String activityTitle;
    public MoviePayOrder payOrder;
    public long promotionId;
    public List<MovieDrarevelCoupon> selectedCoupons;
    public List<MovieDrarevelCoupon> drarevelCoupons;
    public MovieDealList dealList;
    public boolean useDeal;
    public boolean useDiscountCard;
    /**
     * -1 means nothing is selected. It has its own "other" entry, so the lookup and the fallback
     * give the same name.
     */
    public int selectedType = -1;
    public long payOrderId;
    public MovieChosenDealsParams chosenDealsParams;

    /**
     * Unknown codes and empty names both become "other", so this never returns null or "". For
     * example, selectedType 99 returns "other", and 4, 6, 8 and 12 all return "dealSelected".
     */
    public String getSelectedTypeName() {
        String des = typeNames.get(this.selectedType);
        return TextUtils.isEmpty(des) ? "other" : des;
    }

    /**
     * With no chosenDealsParams this returns a new empty list each call, so adding to that list
     * does not change this state.
     */
    public List<MovieChosenDealItemParam> getChosenDealItems() {
        return this.chosenDealsParams != null ?
                this.chosenDealsParams.getRequestDealParams() : new ArrayList<MovieChosenDealItemParam>();
    }
}
