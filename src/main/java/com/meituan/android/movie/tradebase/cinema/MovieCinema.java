package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieCinema implements Serializable {

    /**
     * Values of mark. They choose the row icon, the analytics action, and the show-table display.
     */
    public static final int MARK_COMMON = 0;

    public static final int MARK_FAVOR = 1;

    public static final int MARK_RESORT = 2;

    public static final int MARK_CARD = 3;

    public static final String CINEMA_IMAGE_DEFAULT = "https://images.example/movie/4dc8caaf81244d3b7e6fdf1f008e2b4119989.png";

    public BuyOutInfo buyoutInfo;

    /**
     * Either key is read when parsing. The first name is the one written when serializing.
     */
    @SerializedName(value = "cinemaId", alternate = {"id"})
    public long cinemaId;

    public List<CellShow> cellShows;

    public Tag tag;

    public String showTimes;

    @SerializedName(value = "nm", alternate = {"cinemaName"})
    public String name;

    public long poiId;

    public long shopId;

    public String outerStid;

    @SerializedName(value = "addr", alternate = {"cinemaLoc"})
    public String addr;

    public String distanceText;

    @SerializedName(value = "tel", alternate = {"cinemaPhone"})
    public String tel;

    public double lat;

    public double lng;

    public String distance;

    /**
     * The JSON key "s" maps to score.
     */
    @SerializedName("s")
    public double score;

    public int follow;

    public String notice;

    public String headImg;

    public String referencePrice;

    public String sellPrice;

    /**
     * Prefers sellPrice, then referencePrice. Each must parse to a float above zero. For example,
     * sellPrice "0" with referencePrice "39.9" gives "39.9". If neither is valid, the result is
     * "".
     */
    public String getShowPrice() {
        if (isPriceExist(sellPrice)) {
            return sellPrice;
        } else if (isPriceExist(referencePrice)) {
            return referencePrice;
        } else {
            return "";
        }
    }

    /**
     * Null, empty, non-numeric, zero and negative strings all count as no price.
     */
    private boolean isPriceExist(String price) {
        boolean isExist = false;
        try {
            if (!TextUtils.isEmpty(price) && Float.parseFloat(price) > 0) {
                isExist = true;
            }
        } catch (NumberFormatException e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * True exactly when getShowPrice falls back to referencePrice.
     */
    public boolean isNeedShowReferencePrice() {
        return !isPriceExist(sellPrice) && isPriceExist(referencePrice);
    }

    /**
     * Tag flags: any non-zero value means yes. A null tag means no.
     */
    public boolean canBuyout() {
        return tag != null && tag.buyout != Tag.NONE;
    }

    public boolean hasSell() {
        return tag != null && tag.sell != Tag.NONE;
    }

    public boolean hasSnack() {
        return tag != null && tag.snack != Tag.NONE;
    }

    public boolean hasDeal() {
        return tag != null && tag.deal != Tag.NONE;
    }

    /**
     * A null tag gives "". A present tag may still return null.
     */
    public String getVipTag() {
        return tag != null ? tag.vipTag : "";
    }

    public boolean canRefund() {
        return tag != null && tag.allowRefund != Tag.NONE;
    }

    public boolean canEndorse() {
        return tag != null && tag.endorse != Tag.NONE;
    }

    /**
     * Text from the server wins. Otherwise the distance is computed from lat and lng.
     */
    public String getDistance() {
        if (!TextUtils.isEmpty(this.distance)) {
            return distance;
        }
        return CommonUtils.formatDistanceFrom(lat, lng);
    }

    public SaleInfoBean saleInfo;

    public VipInfoBean vipInfo;

    public CouponInfoBean couponInfo;

    public MallInfoBean mallInfo;

    public List<FeatureTagsBean> featureTags;

    public RefundInfoBean refundInfo;

    public EndorseInfoBean endorseInfo;

    public CallboardInfoBean callboardInfo;

    public FansMeetingInfo fansMeetingInfo;

    public MoviePromotionInfo promotion;

    public String roadLeading;

    public List<MovieLabel> labels;

    /**
     * Null and empty lists both count as having no labels.
     */
    public boolean hasLabels() {
        return labels != null && labels.size() > 0;
    }

    /**
     * Never returns null. The empty result is a new list on each call.
     */
    public List<MovieLabel> getLabels() {
        return hasLabels() ? labels : new ArrayList<MovieLabel>();
    }

    public boolean hasPlatformActivity() {
        return promotion != null && promotion.hasPlatformActivity();
    }

    /**
     * These promotion getters return "" only when promotion is null. A present promotion can still
     * yield a null tag.
     */
    public String getPlatFormActivityTag() {
        return promotion != null ? promotion.platformActivityTag : "";
    }

    public boolean hasMerchantActivity() {
        return promotion != null && promotion.hasMerchantActivity();
    }

    public String getMerchantActivityTag() {
        return promotion != null ? promotion.merchantActivityTag : "";
    }

    public boolean hasCardPromotion() {
        return promotion != null && promotion.hasCardPromotion();
    }

    public String getCardPromotionTag() {
        return promotion != null ? promotion.cardPromotionTag : "";
    }

    public boolean hasCouponPromotion() {
        return promotion != null && promotion.hasCouponPromotion();
    }

    public String getCouponPromotionTag() {
        return promotion != null ? promotion.couponPromotionTag : "";
    }

    public boolean hasStarActivity() {
        return promotion != null && promotion.hasStarActivity();
    }

    public String getStarActivityTag() {
        return promotion != null ? promotion.starActivityTag : "";
    }

    public boolean hasFansMeetingInfo() {
        return fansMeetingInfo != null;
    }

    /**
     * Call the fans meeting getters only after hasFansMeetingInfo() returns true. They read
     * fansMeetingInfo without a null check.
     */
    public String getFansMeetingTitle() {
        return fansMeetingInfo.getTitle();
    }

    public String getFansMeetingIcon() {
        return fansMeetingInfo.getIcon();
    }

    public String getFansMeetingDesc() {
        return fansMeetingInfo.getDesc();
    }

    public String getFansMeetingUrl() {
        return fansMeetingInfo.getUrl();
    }

    /**
     * Always returns 0.
     */
    public int getSellmin() {
        return 0;
    }

    public int mark = MARK_COMMON; // 0：无标示，1：收藏标示，2：保留影院标示，3：持卡标示

    /**
     * True for favor, resort and card. MARK_COMMON and any unknown mark give false.
     */
    public boolean isDisplayMovieShowTablesType() {
        return mark == MARK_RESORT || mark == MARK_FAVOR || mark == MARK_CARD;
    }

    /**
     * Null or empty showTimes gives the no-shows text. Otherwise showTimes fills the single format
     * argument.
     */
    public String getShowTimesStr(final Context context) {
        if (TextUtils.isEmpty(showTimes)) {
            return CopyWriterStore.getInstance().getStringRes(R.string.movie_no_shows_today);
        } else {
            return CopyWriterStore.getInstance().getFormattedString(R.string.movie_cinema_comming_shows,
                    new Object[]{showTimes});
        }
    }

    /**
     * Returns a string resource ID. Any mark other than favor, resort or card uses the generic
     * cell action.
     */
    public int getMgeAct() {
        int mgeActionResId = R.string.movie_act_movie_cinemalist_cell;
        switch (mark) {
            case MARK_FAVOR:
                mgeActionResId = R.string.movie_ga_action_favorite_cinema;
                break;
            case MARK_RESORT:
                mgeActionResId = R.string.movie_ga_action_resort_cinema;
                break;
            case MARK_CARD:
                mgeActionResId = R.string.movie_ga_action_card_cinema;
                break;
            default:
                break;
        }
        return mgeActionResId;
    }

    public String getShowHallType() {
        return tag != null ? tag.getShowHallType() : "";
    }

    /**
     * Returns 0, meaning no icon, for MARK_COMMON and unknown marks.
     */
    public int getShowIconFlag() {
        int showIconResId = 0;
        switch (mark) {
            case MARK_FAVOR:
                showIconResId = R.drawable.movie_ic_movie_list_label_favorite;
                break;
            case MARK_RESORT:
                showIconResId = R.drawable.movie_ic_movie_list_label_resort;
                break;
            case MARK_CARD:
                showIconResId = R.drawable.movie_ic_movie_list_label_hold_card;
                break;
            default:
                break;
        }
        return showIconResId;
    }

    /**
     * Counts the non-null blocks among sale, vip, coupon, buyout and fans meeting. Mall, refund,
     * endorse and callboard info are not counted. For example, saleInfo plus couponInfo gives 2,
     * so isMultiCells is true.
     */
    public int getCellSize() {
        int size = 0;
        if (saleInfo != null) {
            size += 1;
        }
        if (vipInfo != null) {
            size += 1;
        }
        if (couponInfo != null) {
            size += 1;
        }
        if (buyoutInfo != null) {
            size += 1;
        }
        if (fansMeetingInfo != null) {
            size += 1;
        }

        return size;
    }

    public boolean isMultiCells() {
        return getCellSize() > 1;
    }

    /**
     * Integer flags where NONE (0) means off and any other value means on.
     */
    @Keep
    public static class Tag implements Serializable {

        public static final int NONE = 0;

        public int sell;
        public int buyout;
        public int deal;
        public int snack;
        public String vipTag;
        public int allowRefund;
        public int endorse;
        public String giftTag;
        public String[] hallType;

        /**
         * Only the first hall type is shown. A null or empty array gives "".
         */
        public String getShowHallType() {
            return (hallType != null && hallType.length > 0) ? hallType[0] : "";
        }
    }

    @Keep
    public static class CellShow implements Serializable {

        public String cellTag;
        public String showTime;
        public boolean enterSeat;
        public String forbiddenTip;
        public String price;
        public String langAndType;
        public String seqNo;
    }

    @Keep
    public static class BuyOutInfo implements Serializable {

        public String title;

        public String desc;

        public String url;

        public String icon;

        /**
         * Buyout always requires login.
         */
        public boolean needLogin() {
            return true;
        }
    }

    @Keep
    public static class SaleInfoBean implements Serializable {

        public static final int HAS_PROMOTION = 1;

        public String title;

        public String desc;

        public String url;

        public String icon;

        public String content;
        public int hasProm;
        public double lstPrice;

        public String getPromotionTag() {
            // The tag text is returned only when hasProm equals HAS_PROMOTION. Any other value
            // gives "".
            return isHasPromotion() ? "促" : "";
        }

        public boolean isHasPromotion() {
            return hasProm == HAS_PROMOTION;
        }
    }

    @Keep
    public static class VipInfoBean implements Serializable {

        public static final int TYPE_DISCOUNT = 2;

        public static final int TYPE_MORE_THAN_ONE_TYPES = 3;

        /**
         * The JSON key "isSupport" maps to support.
         */
        @SerializedName("isSupport")
        public int support;
        public String title;
        @SerializedName(value = "desc", alternate = {"vipDesc"})
        public String desc;
        public String superScript;
        public String url;
        public String icon;
        public int type;

        /**
         * Only discount and multi-type VIP info require login. Other type values do not.
         */
        public boolean needLogin() {
            return type == TYPE_DISCOUNT || type == TYPE_MORE_THAN_ONE_TYPES;
        }
    }

    @Keep
    public static class CouponInfoBean implements Serializable {

        public String title;

        public String desc;

        public String url;

        public String icon;

        /**
         * Coupons always require login.
         */
        public boolean needLogin() {
            return true;
        }
    }

    @Keep
    public static class MallInfoBean implements Serializable {

        public String name;
        public String promotion;
        public String mallUrl;
        public String img;
        public List<MallInfoFeatureBean> features;
    }

    @Keep
    public static class MallInfoFeatureBean implements Serializable {

        public String title;

        public String url;

        public String icon;
    }

    @Keep
    public static class FeatureTagsBean implements Serializable {

        public String desc;

        public String url;

        public String icon;

        public String tag;

        public String color;

    }

    @Keep
    public static class RefundInfoBean implements Serializable {

        public static final int SUPPORT_REFUND = 1;

        public String desc;

        public String url;

        public int support;

        /**
         * Only the value 1 means refund is supported.
         */
        public boolean isSupportRefund() {
            return support == SUPPORT_REFUND;
        }
    }

    @Keep
    public static class EndorseInfoBean implements Serializable {

        public String desc;

        public String url;

        public int support;
    }

    @Keep
    public static class CallboardInfoBean implements Serializable {

        public String desc;

        public String url;
    }

    @Keep
    public static class FansMeetingInfo implements Serializable {

        public String title;

        public String icon;

        public String desc;

        public String url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }

    @Keep
    public static class MovieLabel implements Serializable {

        public String name;
        public String url;
        public String color;
    }

    @Keep
    public static class MoviePromotionInfo implements Serializable {

        public String platformActivityTag;
        public String merchantActivityTag;
        public String cardPromotionTag;
        public String couponPromotionTag;
        public String starActivityTag;

        /**
         * Null and empty tags both count as absent.
         */
        public boolean hasPlatformActivity() {
            return !TextUtils.isEmpty(platformActivityTag);
        }
        public boolean hasMerchantActivity(){
            return !TextUtils.isEmpty(merchantActivityTag);
        }
        public boolean hasCardPromotion(){
            return !TextUtils.isEmpty(cardPromotionTag);
        }
        public boolean hasCouponPromotion(){
            return !TextUtils.isEmpty(couponPromotionTag);
        }
        public boolean hasStarActivity(){
            return !TextUtils.isEmpty(starActivityTag);
        }
    }

}
