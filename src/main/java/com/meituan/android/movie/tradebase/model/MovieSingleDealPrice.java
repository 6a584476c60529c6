package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 团购单（例如电影饮品）的价格文本信息
 */
@Keep
public class MovieSingleDealPrice implements Serializable {

    public int errCode;
    public boolean success;
    public String errMsg;
    public NodeData data;

    /**
     * Returns "" when data or promotionInfo is null. Otherwise it returns priceText as it is,
     * which may itself be null.
     */
    public String getPriceText() {
        String priceText = "";
        if(data != null && data.promotionInfo != null) {
            priceText = data.promotionInfo.priceText;
        }
        return priceText;
    }

    /**
     * promotionId is ignored, so the result always equals getPriceText().
     */
    public String getPriceToastText(long promotionId) {
        return getPriceText();
    }

    @Keep
    public static class NodeData implements Serializable {
        public String totalOriginSellPrice; //总原销价
        public String allNeedPay;           //总付款
        public String allReducePay;         //总立省
        public MovieDealPricePromotionInfo promotionInfo;  //促销信息

        /**
         * Returns false as soon as any link in the chain is null.
         */
        public boolean withDiscountCard() {
            return promotionInfo != null
                    && promotionInfo.discountCardPriceInfo != null
                    && promotionInfo.discountCardPriceInfo.withDiscountCard;
        }
    }
}
