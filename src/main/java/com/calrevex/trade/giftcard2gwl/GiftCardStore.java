package com.calrevex.trade.giftcard2gwl;

import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealsParams;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.GiftInfo;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.subjects.PublishSubject;

/**
 * Shared state for the gift card screen. It is persisted in the gift_card_info preferences under
 * gift_card_selected, pay_order_new and point_card_password.
 */
public class GiftCardStore {
    public int highlightColor;
    public boolean withDiscountCard;
    public String payCellType;
    public MoviePayOrder payOrder;
    public String dealParam;
    public GiftInfo selectedGift;
    public String pointCardCode;
    public MoviePayOrder newPayOrder;
    public GiftCardItemView selectedCardView;

    public SharedPreferences preferences;
    public Gson gson = new Gson();
    public PublishSubject<List<GiftInfo>> giftListSubject = PublishSubject.create();

    public List<GiftInfo> gifts = new ArrayList<>();

    public void restoreSelectedGift() {
        selectedGift = loadSelectedGift();
    }

    public void saveState() {
        // Only a selection still marked selected is saved; otherwise any saved one is removed.
        if (selectedGift != null && selectedGift.isSelected) {
            preferences.edit().putString("gift_card_selected",gson.toJson(selectedGift)).apply();
        } else {
            clearSavedSelection();
        }

        // A null order or an empty code leaves earlier saved values in place.
        if(newPayOrder != null){
            preferences.edit().putString("pay_order_new",gson.toJson(newPayOrder)).apply();
        }

        if(!TextUtils.isEmpty(pointCardCode)){
            preferences.edit().putString("point_card_password",pointCardCode).apply();
        }
    }

    public void notifyCardSelection() {
        // Reads selectedGift, so selectedGift must be non-null whenever selectedCardView is set.
        if(selectedCardView != null){
            selectedCardView.setSelectedVisible(selectedGift.isSelected);
        }

    }

    public final boolean isOtherSelected(GiftInfo gift){
        // Returns false when nothing is selected. Cards are told apart by pointCardNo, which must
        // be non-null on the given gift.
        return selectedGift != null && !gift.pointCardNo.equals(selectedGift.pointCardNo);
    }

    public void releaseOtherSelection(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }

        if (isOtherSelected(giftInfo)) {
            selectedGift.isSelected = false;
            if (selectedCardView != null) {
                selectedCardView.setSelectedVisible(false);
            }
        }
    }

    public final void clearSavedSelection() {
        if (preferences.contains("gift_card_selected")) {
            preferences.edit().remove("gift_card_selected").apply();
        }
    }

    public final GiftInfo loadSelectedGift() {
        String giftJson = preferences.getString("gift_card_selected", "");
        // A missing or empty value means no saved selection.
        return TextUtils.isEmpty(giftJson) ? null : gson.fromJson(giftJson, GiftInfo.class);
    }

    public void updateGifts(List<GiftInfo> giftInfos, GiftInfo validateInfo) {
        if (validateInfo != null) {
            selectedGift = validateInfo;
            selectedGift.isSelected = true;
        }
        // A null list keeps the current gifts; either way the list is emitted again.
        if (giftInfos != null) {
            gifts.clear();
            gifts.addAll(giftInfos);
        }
        giftListSubject.onNext(prependSelectedGift(gifts));
    }

    public void clearSelection() {
        if (selectedGift != null) {
            selectedGift.isSelected = false;
            notifyCardSelection();
        }
    }

    public final List<GiftInfo> prependSelectedGift(List<GiftInfo> giftInfos) {
        // The selected gift goes first and replaces any entry with the same pointCardNo. With A,
        // B, C and B selected, the result is B, A, C; with D selected, it is D, A, B, C.
        List<GiftInfo> result = new ArrayList<>();
        if (selectedGift != null) {
            for (int i = 0; i < giftInfos.size(); i++) {
                GiftInfo gi = giftInfos.get(i);
                if (!selectedGift.pointCardNo.equals(gi.pointCardNo)) {
                    result.add(giftInfos.get(i));
                }
            }

            result.add(0, selectedGift);
        } else {
            result.addAll(giftInfos);
        }
        return result;
    }

    public PublishSubject<List<GiftInfo>> getGiftListSubject() {
        return giftListSubject;
    }

    public String getPointCardCode(){
        // Falls back to the saved code, or an empty string when none was saved.
        return TextUtils.isEmpty(pointCardCode) ? loadSavedPointPassword() : pointCardCode;
    }

    public final String loadSavedPointPassword() {
        return preferences.getString("point_card_password","");
    }

    public MoviePayOrder getPayOrder() {
        return newPayOrder == null ? loadSavedPayOrder() : newPayOrder;
    }

    public final MoviePayOrder loadSavedPayOrder() {
        String  newOrderString = preferences.getString("pay_order_new","");
        return TextUtils.isEmpty(newOrderString) ?  null : gson.fromJson(newOrderString,MoviePayOrder.class);
    }

    public GiftInfo getGiftFromOrder() {
        // The pointCard cell type converts the order's point card; any other type, including null,
        // uses the guide point card. A null order gives null.
        return TextUtils.equals(payCellType, "pointCard") ? (payOrder == null ? null : payOrder.convertPointToGift())
            : (payOrder == null ? null: payOrder.convertGuidePointToGift());
    }

    public PayIntentState buildPriceRequest() {
        // Needs payOrder and selectedGift to be non-null.
        PayIntentState state = new PayIntentState();
        state.selectedType = 10;
        state.drarevelCoupons = payOrder.getChosenCouponList();
        state.payOrderId = payOrder.getId();
        // An unselected gift sends an empty card number.
        state.activityDesc = selectedGift.isSelected ? selectedGift.cardCode : "";
        state.useDeal = payOrder.isDiscountCardUnionPayApply();
        state.useDiscountCard = payOrder.isWithActivity();
        state.useActivity = withDiscountCard;
        // The deal_param json is sent on as the dealList parameter through chosenDealsParams.
        LongSparseArray<MovieChosenDealItemParam> deals = new LongSparseArray<>();
        List<MovieChosenDealItemParam> items = TextUtils.isEmpty(dealParam) ? null
                : gson.<List<MovieChosenDealItemParam>>fromJson(dealParam, new TypeToken<List<MovieChosenDealItemParam>>() {}.getType());
        if (items != null) {
            for (MovieChosenDealItemParam item : items) {
                deals.put(item.dealId, item);
            }
        }
        state.chosenDealsParams = new MovieChosenDealsParams(deals, null);
        return state;
    }

    public SpannableStringBuilder buildSellDescription(String sellDesc, PublishSubject<String> telClickSubject) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty input gives an empty builder.
        if (TextUtils.isEmpty(sellDesc)) {
            return builder;
        }

        // Matches tel tags holding only digits and dashes.
        Pattern pattern = Pattern.compile("<tel>((\\d|-)*)</tel>");
        Matcher matcher = pattern.matcher(sellDesc);

        int prev = 0;
        while (matcher.find()) {
            int telStart = matcher.start();//<tel/>开头坐标
            int telEnd = matcher.end();

            // Text between tags is copied unchanged; the tags themselves never appear in the
            // output.
            String unHandledPart = sellDesc.substring(prev, telStart);
            if (prev < telStart) {
                builder.append(unHandledPart);
            }

            // The tags take 11 characters, so only numbers of two or more characters become links,
            // and shorter ones are dropped. For "<tel>400-1</tel>" the match is 16 long and the
            // link text is "400-1".
            if (telEnd - telStart > 12) {
                final SpannableString span = new SpannableString(sellDesc.substring(telStart+5, telEnd-6));

                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        telClickSubject.onNext(span.toString());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(highlightColor);
                        ds.setUnderlineText(false);
                    }
                }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(span);
            }

            prev = telEnd;
        }

        if (prev < sellDesc.length()) {
            builder.append(sellDesc.substring(prev, sellDesc.length()));
        }
        return builder;
    }
}
