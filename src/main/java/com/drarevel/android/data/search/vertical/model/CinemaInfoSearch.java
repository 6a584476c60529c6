package com.drarevel.android.data.search.vertical.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.drarevel.android.presentation.search.R;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Built by Gson from list entries of a type 2 search group. The alternate keys let one class read
 * either spelling, e.g. "nm" or "cinemaName".
 */
@Keep
public class CinemaInfoSearch implements Serializable {

    /**
     * Every flag below counts any nonzero value as set, so 2 or -1 also read as true.
     */
    public static final int NONE = 0;

    @SerializedName(value = "cinemaId", alternate = {"id"})
    public long cinemaId;
    @SerializedName(value = "nm", alternate = {"cinemaName"})
    public String name;
    @SerializedName(value = "addr", alternate = {"cinemaLoc"})
    public String addr;
    public float distance;
    public String sellPrice;
    public String referencePrice;
    public String[] hallType;
    public int deal; //0:无优惠 1 有优惠
    public int follow; // 0 未关注 1已关注
    public boolean sell; // 是否在售
    public int snack; // 是否有卖品 1 -- 有 0--无
    public VipInfoBean vipInfo; // vip折扣
    public int endorse; // 是否支持改签 1 -- 是 0--否
    public int allowRefund;//是否支持退款 1支持 0不支持
    public MoviePromotionInfo promotion;

    public double lat;
    public double lng;

    /**
     * Returns "" when promotion is absent, but returns the tag itself, possibly null, when
     * promotion exists.
     */
    public String getCouponPromotionTag() {
        return promotion != null ? promotion.couponPromotionTag : "";
    }

    public String getCardPromotionTag() {
        return promotion != null ? promotion.cardPromotionTag : "";
    }

    public String getStarActivityTag() {
        return promotion != null ? promotion.starActivityTag : "";
    }

    public boolean hasCouponPromotion() {
        return promotion != null && promotion.hasCouponPromotion();
    }

    public boolean hasCardPromotion() {
        return promotion != null && promotion.hasCardPromotion();
    }

    public boolean hasStarActivity() {
        return promotion != null && promotion.hasStarActivity();
    }

    /**
     * Any formatting exception yields "" so a list row can still bind.
     */
    public String getDistance() {
        try {
            return formatDistance(distance);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Distance is in kilometres. Zero or less gives "". Below 1 it is shown in metres, e.g. 0.35
     * gives "350m". From 1 up the km pattern applies.
     */
    public static String formatDistance(float distance) {
        String unit = "km";
        String value = null;
        if (distance <= 0) {
            unit = "";
            value = "";
        } else if (distance < 1) {
            unit = "m";
            value = new DecimalFormat("0").format(distance * 1000f);
        } else if (distance >= 1) {
            unit = "km";
            value = new DecimalFormat("0.1").format(distance);
        }
        return value + unit;
    }

    public boolean hasSell() {
        return sell;
    }

    /**
     * Returns a drawable resource id, or 0 meaning no icon.
     */
    public int getShowIconFlag() {
        if (follow != NONE) {
            return R.drawable.movie_ic_movie_list_label_favorite;
        }
        return 0;
    }

    public String getVipTag() {
        // desc is shown only when isSupport is nonzero; otherwise "" is returned.
        if (vipInfo != null && vipInfo.support != NONE) {
            return vipInfo.desc;
        }
        return "";
    }

    public boolean hasDeal() {
        return deal != NONE;
    }

    public boolean canEndorse() {
        return endorse != NONE;
    }

    public boolean canRefund() {
        return allowRefund != NONE;
    }

    public String getShowHallType() {
        // Only the first hall type is shown; null or empty gives "".
        if (hallType != null && hallType.length > 0) {
            return hallType[0];
        }
        return "";
    }
    public boolean hasSnack() {
        return snack != NONE;
    }

    public int isMerchantActivity;
    public String merchantActivityTag;
    public String platformActivityTag;
    public int isPlatformActivity;

    /**
     * Returned as stored, so these tags may be null, unlike the promotion getters.
     */
    public String getMerchantActivityTag() {
        return merchantActivityTag;
    }


    public String getPlatFormActivityTag() {
        return platformActivityTag;
    }


    public boolean hasMerchantActivity() {
        return isMerchantActivity != NONE;
    }

    public boolean hasPlatformActivity() {
        return isPlatformActivity != NONE;
    }

    @Keep
    public static class MoviePromotionInfo implements Serializable {
        public String couponPromotionTag;
        public String starActivityTag;
        public String cardPromotionTag;

        public boolean hasCouponPromotion() {
            return !TextUtils.isEmpty(couponPromotionTag);
        }

        public boolean hasCardPromotion() {
            return !TextUtils.isEmpty(cardPromotionTag);
        }

        public boolean hasStarActivity() {
            return !TextUtils.isEmpty(starActivityTag);
        }
    }

    @Keep
    public static class VipInfoBean implements Serializable {
        @SerializedName("isSupport")
        public int support;
        @SerializedName(value = "desc", alternate = "vipDesc")
        public String desc;
    }
}
