package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.deal.model.MovieDealTerm;
import com.meituan.android.movie.tradebase.deal.model.MovieMenu;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every getter below checks for a missing section and returns a neutral default instead of
 * throwing.
 */
@Keep
public class MovieDealPreOrder implements Serializable {
    public DealBriefBean dealBrief;
    public MovieDealPricePromotionInfo promotionInfo;
    public PricePackageBean pricePackage;

    /**
     * Returns 0 when dealBrief is absent. The int dealId is widened to long, so callers cannot
     * tell a real 0 from a missing brief.
     */
    public long getDealId() {
        return dealBrief != null ? dealBrief.dealId : 0;
    }

    /**
     * Returns the string "0" when dealBrief is absent, not null. The value stays text.
     */
    public String getDealOriginPrice() {
        return dealBrief != null ? dealBrief.originPrice : "0";
    }

    public int getCategory() {
        return dealBrief != null ? dealBrief.category : 0;
    }

    /**
     * Returns 0 when dealBrief is absent, so code that checks quantity against this limit will
     * allow no purchase.
     */
    public int getAllowBuyMaxCount() {
        return dealBrief != null ? dealBrief.maxNumber : 0;
    }

    public boolean isExistCouponPriceCell() {
        return promotionInfo != null && !CollectionUtils.isEmpty(promotionInfo.priceCells);
    }

    /**
     * Only the first price cell is returned. It is null exactly when isExistCouponPriceCell is
     * false, so the get(0) never sees an empty list.
     */
    public MovieDealPriceCellItemModel getCouponPriceCell() {
        return isExistCouponPriceCell() ? promotionInfo.priceCells.get(0) : null;
    }

    /**
     * False unless both promotionInfo and its discountCardPriceInfo exist and the flag is set.
     */
    public boolean isWithDiscountCard() {
        if (promotionInfo != null) {
            MovieDiscountCardPriceInfo discountCardPriceInfo = promotionInfo.discountCardPriceInfo;
            return discountCardPriceInfo != null && discountCardPriceInfo.withDiscountCard;
        }
        return false;
    }

    /**
     * The three promotion id getters return 0 when promotionInfo is missing.
     */
    public long getPromotionId() {
        return promotionInfo != null ? promotionInfo.getPromotionId() : 0;
    }

    public long getDiscountCardPromotionId() {
        return promotionInfo != null ? promotionInfo.getDiscountCardPromotionId() : 0;
    }

    public long getExceedDiscountCardPromotionId() {
        return promotionInfo != null ? promotionInfo.getExceedDiscountCardPromotionId() : 0;
    }

    @Keep
    public static class RefundTag implements Serializable {
        public int supportExpireRefund;
        public int supportTimeRefund;
    }

    @Keep
    public static class DealDataTerms implements Serializable {
        public String title;
        public String content;
    }

    @Keep
    public static class DealBriefBean implements Serializable {

        public String priceText;
        /**
         * This is an int, while getDealId exposes it as a long.
         */
        public int dealId;
        public String title;
        public String value;
        public String originPrice;
        public String dealTip;
        public List<MovieMenu> menus;
        public int recommendPersonNum;
        public String imageUrl;
        public int maxNumber;
        public RefundTag refundTag;
        public List<DealDataTerms> validTime;
        public List<MovieDealTerm> terms;
        public int category;

    }

    @Keep
    public static class PricePackageBean implements Serializable {
        public int quantity;
        public String totalOriginSellPrice;
        public String allNeedPay;
        public String allReducePay;
    }
}
