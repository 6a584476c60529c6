package com.meituan.android.movie.tradebase.pay.model;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.coupon.view.MovieCouponModel;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pay order model. The typed cell fields are filled from priceCells by setPriceCellData, which
 * only runs when parsing through MoviePayOrderDeserializer.
 */
@Keep
public class MoviePayOrder implements Serializable {
    public long id;
    public NodePayOrder order;
    public NodePayPricePackage pricePackage;
    public NodePayMigrate migrate;
    public NodePayRefund refund;
    public MovieSuperVipCardPay cityCard;
    public MovieDiscountCardUnionPay discountCardUnionPay;
    public MovieNodePayDealUnionPromotion dealUnionPromotion;
    public MoviePriceSuperVipDiscount moviePriceSuperVipDiscount;
    public List<MoviePrice> priceCells;
    public String refundMigrateTip;
    public OthersNotice others;
    public MoviePriceActivityAndCoupon activityAndCouponCell;
    public MoviePriceDiscountCard discountCardCell;
    public MoviePricePayMoney payMoneyCell;
    public MoviePriceMigrate migrateCell;
    public MoviePricePointCard pricePointCard;

    @Keep
    public class OthersNotice implements Serializable {
        public String refundMigrateUnionNote;
    }

    /**
     * Cells sharing a name: the last one wins here, while getPriceCell returns the first. The
     * casts hold because MoviePrice.newInstance builds the matching subclass for each name. Guide
     * and deal union cells have no field and are reached through getPriceCell.
     */
    private void setPriceCellData() {
        if (priceCells == null) {
            return;
        }
        for (MoviePrice moviePrice : priceCells) {
            String typeId = moviePrice.name;
            if (MoviePrice.TYPE_MIGRATE.equals(typeId)) {
                migrateCell = (MoviePriceMigrate) moviePrice;
            } else if (MoviePrice.TYPE_ACTIVITY_AND_COUPON.equals(typeId)) {
                activityAndCouponCell = (MoviePriceActivityAndCoupon) moviePrice;
            } else if (MoviePrice.TYPE_DISCOUNT_CARD.equals(typeId)) {
                discountCardCell = (MoviePriceDiscountCard) moviePrice;
            } else if (MoviePrice.TYPE_DEAL_PAYMONEY.equals(typeId)) {
                payMoneyCell = (MoviePricePayMoney) moviePrice;
            } else if (MoviePrice.TYPE_POINT_CARD.equals(typeId)) {
                pricePointCard = (MoviePricePointCard) moviePrice;
            } else if (MoviePrice.TYPE_SUPER_VIP.equals(typeId)) {
                moviePriceSuperVipDiscount = (MoviePriceSuperVipDiscount) moviePrice;
            }
        }
    }

    public long getId() {
        return id;
    }

    public NodePayOrder getOrder() {
        return order;
    }

    public NodePayPricePackage getPricePackage() {
        return pricePackage;
    }

    public NodePayMigrate getMigrate() {
        return migrate;
    }

    public NodePayRefund getRefund() {
        return refund;
    }

    public List<MoviePrice> getPriceCells() {
        return priceCells;
    }

    /**
     * Returns "" only when the node is missing; a present node can still return a null note.
     */
    public String getMigrateNotice() {
        if (null != migrate) {
            return migrate.note;
        }
        return "";
    }

    public String getRefundNotice() {
        if (null != refund) {
            return refund.note;
        }
        return "";
    }

    public String getRuleNotice() {
        if (null != others) {
            return others.refundMigrateUnionNote;
        }
        return "";
    }

    public MoviePriceActivityAndCoupon getActivityAndCouponCell() {
        return activityAndCouponCell;
    }

    public int getPriceCellSize() {
        if (priceCells == null) {
            return 0;
        }
        return priceCells.size();
    }

    /**
     * Returns the display of the first cell with this name, for any key; "" when there is no such
     * cell.
     */
    public String getPointCardTitle(String key) {
        MoviePrice price = getPriceCell(key);
        return price != null ? price.display : "";
    }

    public boolean isRefundTips() {
        return refund != null && refund.refundable;
    }

    public boolean isMigrateTips() {
        return migrate != null && migrate.migratable;
    }

    public boolean canRefund() {
        return refund != null && refund.refundable;
    }

    public boolean canMigrate() {
        return migrate != null && migrate.migratable;
    }

    /**
     * Returns null for a null or empty list and when nothing matches. TextUtils.equals lets a null
     * key match a cell whose name is null.
     */
    public MoviePrice getPriceCell(String key) {
        if (CollectionUtils.isEmpty(priceCells)) {
            return null;
        }
        for (MoviePrice moviePrice : priceCells) {
            if (TextUtils.equals(moviePrice.name, key)) {
                return moviePrice;
            }
        }
        return null;
    }

    public float getPayMoney() {
        return pricePackage != null ? pricePackage.payMoney : 0F;
    }

    public long getCinemaId() {
        return order != null ? order.getCinemaId() : 0;
    }

    /**
     * With no order this returns -1, while getCinemaId returns 0.
     */
    public long getMovieId() {
        return order != null ? order.getMovieId() : -1;
    }

    /**
     * Returns an empty list when there is no cell, but can return null when the cell's ext has no
     * availableList.
     */
    public List<MovieCouponModel> getAvailableCouponList() {
        return null == activityAndCouponCell ? Collections.<MovieCouponModel>emptyList() : activityAndCouponCell.getAvailableList();
    }

    /**
     * Never null; with a cell present it is a fresh copy.
     */
    public List<MovieDrarevelCoupon> getChosenCouponList() {
        return null == activityAndCouponCell ? Collections.<MovieDrarevelCoupon>emptyList() : activityAndCouponCell.getChosenCouponList();
    }

    public boolean isExistActivity() {
        return null != activityAndCouponCell && activityAndCouponCell.isExistActivity();
    }

    public boolean isWithActivity() {
        return null != activityAndCouponCell && activityAndCouponCell.isWithActivity();
    }

    public boolean isWithDiscountCard() {
        return discountCardCell != null && discountCardCell.isWithDiscountCard();
    }

    public int getPriceType() {
        return pricePackage != null ? pricePackage.priceType : 0;
    }

    /**
     * Returns null when the order or seats node is missing, and getSeatCount returns -1. Both
     * differ from an empty seat list.
     */
    public List<NodePayOrder.PaySeat> getSeats() {
        return order != null && order.getSeats() != null ? order.getSeats().getList() : null;
    }

    public int getSeatCount() {
        return order != null && order.getSeats() != null ? order.getSeats().getCount() : -1;
    }

    public String getSectionName() {
        return order != null && order.getSeats() != null ? order.getSeats().getSectionName() : "";
    }

    public String getCurrentPhone() {
        return null != getOrder() ? getOrder().getMobilePhone() : null;
    }

    /**
     * Always returns a GiftInfo. Without a point card its fields keep their defaults; with one it
     * is marked selected. The cast assumes the cell was built by MoviePrice.newInstance.
     */
    public GiftInfo convertPointToGift() {
        MoviePricePointCard pointCard = (MoviePricePointCard) getPriceCell(MoviePrice.TYPE_POINT_CARD);
        GiftInfo giftInfo = new GiftInfo();
        if (pointCard != null) {
            giftInfo.codePlaceholderDesc = pointCard.getCodePlaceholderDesc();
            giftInfo.instruction = pointCard.getInstruction();
            giftInfo.instructionTitle = pointCard.getInstructionTitle();
            giftInfo.pointDesc = pointCard.getPointDesc();
            giftInfo.pointCardNo = String.valueOf(pointCard.getPointCardNo());
            giftInfo.sellDesc = pointCard.getSellDesc();
            giftInfo.validItemDesc = pointCard.getValidItemDesc();
            giftInfo.validEndDate = pointCard.getValidEndDate();
            giftInfo.isSelected = true;
            giftInfo.url = pointCard.getUrl();
        }
        return giftInfo;
    }

    /**
     * Copies fewer fields than convertPointToGift and leaves the gift unselected.
     */
    public GiftInfo convertGuidePointToGift() {
        MoviePriceGuidePointCard pointCard = (MoviePriceGuidePointCard) getPriceCell(MoviePrice.TYPE_GUIDE_POINT_CARD);
        GiftInfo giftInfo = new GiftInfo();
        if (pointCard != null) {
            giftInfo.codePlaceholderDesc = pointCard.getCodePlaceholderDesc();
            giftInfo.instruction = pointCard.getInstruction();
            giftInfo.instructionTitle = pointCard.getInstructionTitle();
            giftInfo.sellDesc = pointCard.getSellDesc();
            giftInfo.url = pointCard.getUrl();
            giftInfo.isSelected = false;
        }
        return giftInfo;
    }

    public float getDiscountCardUnionPayMoney() {
        return discountCardUnionPay == null ? 0 : discountCardUnionPay.payMoney;
    }

    public String getDealUnionPromotionTip() {
        return null == dealUnionPromotion ? "" : dealUnionPromotion.dealDesc == null ? "" : dealUnionPromotion.dealDesc;
    }

    /**
     * Returns "" unless union pay is both supported and selected, so "select" is always true in
     * the payload. Example: {"seatOrderId":12,"actionType":…,"cardPayMoney":30.5,"select":true}.
     */
    public String getEmemberCardParamString() {
        if (discountCardUnionPay != null && discountCardUnionPay.supportUnionPay && discountCardUnionPay.select) {
            JsonObject json = new JsonObject();
            json.addProperty("seatOrderId", getId());
            json.addProperty("actionType", discountCardUnionPay.applyType);
            json.addProperty("cardPayMoney", discountCardUnionPay.payMoney);
            json.addProperty("select", discountCardUnionPay.select);
            return json.toString();
        }
        return "";
    }

    public boolean isDiscountCardUnionPayApply() {
        return null != discountCardUnionPay && discountCardUnionPay.supportUnionPay && discountCardUnionPay.select;
    }

    /**
     * An order counts as normal unless a migrate node exists and reports migrating.
     */
    public boolean isNormalOrder() {
        return null == migrate || !migrate.migrating;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrder(NodePayOrder order) {
        this.order = order;
    }

    public void setPricePackage(NodePayPricePackage pricePackage) {
        this.pricePackage = pricePackage;
    }

    public void setMigrate(NodePayMigrate migrate) {
        this.migrate = migrate;
    }

    public void setRefund(NodePayRefund refund) {
        this.refund = refund;
    }

    /**
     * Does not refresh the typed cell fields; those come only from setPriceCellData.
     */
    public void setPriceCells(List<MoviePrice> priceCells) {
        this.priceCells = priceCells;
    }

    public static class MoviePayOrderDeserializer extends DataSerializer<MoviePayOrder> {

        @Override
        public MoviePayOrder deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("data")) {
                JsonObject data = jsonObject.getAsJsonObject("data");
                return parseOrder(data, context);
            } else if (jsonObject.has("error")) {
                JsonObject error = jsonObject.getAsJsonObject("error");
                // The error object must carry both "message" and "code".
                throw new ApiException(error.get("message").getAsString(), error.get("code").getAsInt());
            } else if (!jsonObject.isJsonNull()) {
                return parseOrder(jsonObject, context);
            } else {
                return null;
            }
        }

        public final MoviePayOrder parseOrder(@NonNull JsonObject data, JsonDeserializationContext context) {
            // Flat fields come from GSON. priceCells are then rebuilt through the context so the
            // registered MoviePrice deserializer picks each subclass.
            MoviePayOrder obj = GSON.fromJson(data, MoviePayOrder.class);
            if (data.has("priceCells")) {
                List<MoviePrice> deserialize = context.deserialize(data.get("priceCells").getAsJsonArray(), new TypeToken<List<MoviePrice>>() {
                }.getType());
                // Null entries are cells with unknown names. Dropping them keeps the list
                // null-free and in the original order.
                List<MoviePrice> priceCells = new ArrayList<>();
                if (null != deserialize) {
                    for (MoviePrice price : deserialize) {
                        if (price != null) {
                            priceCells.add(price);
                        }
                    }
                }
                obj.setPriceCells(priceCells);
                // Must run after setPriceCells, because it reads priceCells.
                obj.setPriceCellData();
            }
            return obj;
        }
    }
}
