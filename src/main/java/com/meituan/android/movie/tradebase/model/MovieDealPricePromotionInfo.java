package com.meituan.android.movie.tradebase.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.util.TextFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Price and promotion texts of a deal order. Activity info and discount-card info are both
 * optional and may be null.
 */
@Keep
public class MovieDealPricePromotionInfo implements Serializable {

    public String originSellPrice; //订单原价
    public String promotionPrice;  //促销价
    public String priceText; //大文本，包含总立减金额、总付款金额、订单原价信息
    public String title;     //一行文本
    public String discountCardPrice; //折扣卡的总价
    public String promotionLogo;
    public List<MovieDealPriceCellItemModel> priceCells; //复杂三行文本
    public MovieActivityPriceInfo activityPriceInfo;           //活动的价格信息
    public MovieDiscountCardPriceInfo discountCardPriceInfo;   //折扣卡的价格信息


    /**
     * Returns 0 when there is no activity price info.
     */
    public long getPromotionId() {
        return activityPriceInfo != null ? activityPriceInfo.activityId : 0;
    }

    /**
     * Returns 0 when there is no discount-card price info. The exceed id below follows the same
     * rule.
     */
    public long getDiscountCardPromotionId() {
        return discountCardPriceInfo != null ? discountCardPriceInfo.discountCardPromotionId : 0;
    }

    public long getExceedDiscountCardPromotionId() {
        return discountCardPriceInfo != null ? discountCardPriceInfo.exceedDiscountCardPromotionId : 0;
    }


    public boolean noPromotionInfo() {
        return noActivityInfo() && noDiscountCardInfo();
    }

    /**
     * An activity counts as absent when it is null, or when it has both an empty tag and a zero
     * reduce amount. Either one on its own keeps it present.
     */
    private boolean noActivityInfo() {
        return activityPriceInfo == null ||
                (TextUtils.isEmpty(activityPriceInfo.activityTag) && TextFormatUtils.isZeroValue(activityPriceInfo.activityReduceMoney));
    }

    private boolean noDiscountCardInfo() {
        return discountCardPriceInfo == null || discountCardPriceInfo.noCard();
    }



}
