package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Discount-card pricing of a deal. discountCardStatus holds one of the CARD_STATUS_ values.
 */
@Keep
public class MovieDiscountCardPriceInfo implements Serializable {

    public static final int CARD_STATUS_NONE = 0;        //没有折扣卡相关信息
    public static final int CARD_STATUS_OPENED = 1;      //折扣卡已开通
    public static final int CARD_STATUS_NOT_OPENED = 2;  //折扣卡未开通
    public static final int CARD_STATUS_DISABLE = 3;     //折扣卡开通了，但是不可用

    public boolean withDiscountCard;         //购票是否使用了折扣卡或超值购,true:购票使用了折扣卡或超值购,false:没使用
    public long promotionQuantity;
    public long withoutPromotionQuantity;    //不享受折扣卡的张数
    public long discountCardPromotionId;     //折扣卡的活动信息id
    public long exceedDiscountCardPromotionId;  //超值购的活动信息id
    public String discountCardTag;           //折扣卡的文案
    public String discountCardReduceMoney;   //降价的金额
    public int discountCardStatus;        //折扣卡状态
    public String discountCardUrl;

    public boolean isCardNotOpened() {
        return discountCardStatus == CARD_STATUS_NOT_OPENED;
    }

    public boolean isCardOpened() {
        return discountCardStatus == CARD_STATUS_OPENED;
    }

    public boolean isCardOpenedButDisable() {
        return discountCardStatus == CARD_STATUS_DISABLE;
    }

    /**
     * Only CARD_STATUS_NONE means no card. A disabled or unopened card still counts as card info
     * in MovieDealPricePromotionInfo.noPromotionInfo.
     */
    public boolean noCard() {
        return discountCardStatus == CARD_STATUS_NONE;
    }
}
