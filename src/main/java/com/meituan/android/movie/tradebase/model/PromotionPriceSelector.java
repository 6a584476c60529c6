package com.meituan.android.movie.tradebase.model;

import android.text.TextUtils;

/**
 * Remembers the last price level so that promotion text is returned only when the level rises.
 */
public class PromotionPriceSelector {
    public MovieDealPricePromotionInfo promotionInfo;
    public int selectedLevel = 0;

    public void reset() {
        selectedLevel = 0;
        promotionInfo = null;
    }

    /**
     * Returns priceText only when the price reaches a higher level than on the previous call.
     * Equal or lower levels return "" but still store the new level. Null info or empty text
     * resets the level to 0.
     */
    public String selectPriceText(MovieDealPricePromotionInfo promotionPriceInfos, long price) {

        promotionInfo = promotionPriceInfos;
        String returnPriceText = "";
        if (promotionPriceInfos == null || TextUtils.isEmpty(promotionPriceInfos.priceText)) {
            selectedLevel = 0;
            return "";
        } else {
            int currentLevel = computePriceLevel(price);
            String priceText = currentLevel > selectedLevel ? promotionPriceInfos.priceText : "";
            returnPriceText = currentLevel > selectedLevel ? priceText : returnPriceText;
            selectedLevel = currentLevel;
            return returnPriceText;
        }
    }

    /**
     * Levels: 0 at or below the smaller threshold, 1 between the two, 2 above the larger. With
     * thresholds 100 and 300: 100 gives 0, 200 gives 1, 301 gives 2. promotionInfo must be
     * non-null.
     */
    public final int computePriceLevel(long price) {
        long minPromotionQuantity = Math.min(getActivityPromotionQuantity(promotionInfo.activityPriceInfo), getDiscountCardPromotionQuantity(promotionInfo.discountCardPriceInfo));
        long maxPromotionQuantity = Math.max(getActivityPromotionQuantity(promotionInfo.activityPriceInfo), getDiscountCardPromotionQuantity(promotionInfo.discountCardPriceInfo));
        if (price <= minPromotionQuantity) {
            return 0;
        } else if (price > maxPromotionQuantity) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * A missing info object counts as a threshold of 0.
     */
    public final long getActivityPromotionQuantity(MovieActivityPriceInfo priceInfo) {
        return priceInfo == null ? 0 : priceInfo.promotionQuantity;
    }

    public final long getDiscountCardPromotionQuantity(MovieDiscountCardPriceInfo discountCardPriceInfo) {
        return discountCardPriceInfo == null ? 0 : discountCardPriceInfo.promotionQuantity;
    }

}
