package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.movie.tradebase.common.view.MovieNumberPicker;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 特惠套餐
 */
public class NumberPickerDealItem extends DealItemBlock implements PayActivitySource<NumberPickerDealItem.SelectionEvent> {
    /**
     * Wraps one debounced picker change for PayActivitySource consumers.
     */
    public static class SelectionEvent {
        public MovieNumberPicker.ValueChange pickerChange;

        public SelectionEvent(MovieNumberPicker.ValueChange pickerChange, long dealId) {
            this.pickerChange = pickerChange;
        }
    }

    public MovieNumberPicker numberPicker;

    public MovieDeal.MoviePromotionFlag promotionFlag = null;

    /**
     * 联合优惠是否被选中
     */
    public boolean unionPromotionSelected;

    public Action1<Boolean> unionPromotionListener;

    /**
     * True only while the bound deal has a non-empty unionPromotionTag and a count above 0.
     */
    public boolean isUnionPromotionSelected() {
        return unionPromotionSelected;
    }

    public NumberPickerDealItem(Context context) {
        super(context);
    }

    @Override
    public View getRealContent() {
        // Guarded so a repeated call returns the same picker. Saving is disabled so the count
        // comes only from bindDeal, not from restored view state.
        if (numberPicker == null) {
            numberPicker = new MovieNumberPicker(getContext());
            numberPicker.setSaveEnabled(false);
        }
        return numberPicker;
    }

    public void setNumberPickerCount(int count) {
        numberPicker.setValue(count);
    }

    public void setOnUnionPromotionSelectStateChangedListener(Action1<Boolean> listener) {
        unionPromotionListener = listener;
    }

    /**
     * 收集当前选中的特惠套餐
     */
    @Override
    public Observable<SelectionEvent> loadActivities() {
        // debounce emits only after 400 ms without a change, so tapping plus three times quickly
        // gives one event with the final value. debounce emits on the computation scheduler, so
        // observeOn moves handling back to the main thread before view state is touched.
        return numberPicker.observeChanges()
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<MovieNumberPicker.ValueChange>() {
                    @Override
                    public void call(MovieNumberPicker.ValueChange valueChange) {
                        boolean oldSelectState = unionPromotionSelected;
                        unionPromotionSelected = !TextUtils.isEmpty(deal.unionPromotionTag)
                                && numberPicker.getValue() > 0;
                        // The listener fires only when the selection actually flips.
                        if (oldSelectState ^ unionPromotionSelected) {
                            if (unionPromotionListener != null) {
                                unionPromotionListener.call(unionPromotionSelected);
                            }
                        }
                    }
                })
                .map(new Func1<MovieNumberPicker.ValueChange, SelectionEvent>() {
                    @Override
                    public SelectionEvent call(MovieNumberPicker.ValueChange valueChange) {
                        return new SelectionEvent(valueChange, deal.dealId);
                    }
                });
    }

    public void bindDeal(MovieDeal deal, int count) {
        super.setData(deal);
        if (deal != null) {
            numberPicker.setValue(count);
            // Unlike picker changes, binding always notifies the listener, even when the state is
            // unchanged.
            unionPromotionSelected = !TextUtils.isEmpty(deal.unionPromotionTag) && count > 0;
            if (unionPromotionListener != null) {
                unionPromotionListener.call(unionPromotionSelected);
            }
            numberPicker.setMaxCount(deal.getAllowBuyMaxCount());
            if (TextUtils.isEmpty(deal.recommendTag)) {
                bestRecommendTagView.setVisibility(GONE);
            } else {
                bestRecommendTagView.setVisibility(VISIBLE);
                bestRecommendTagView.setText(deal.recommendTag);
            }
            promotionFlag = deal.getPromotionTagByUnionPay();
            if (promotionFlag == null) {
                unionPromotionTagView.setVisibility(GONE);
            } else {
                unionPromotionTagView.setVisibility(VISIBLE);
                // Braces are stripped here because this tag view shows plain text.
                unionPromotionTagView.setText(promotionFlag.text.replace("{", "").replace("}", ""));
                unionPromotionTagView.setBackgroundResource(promotionFlag.bgResId);
            }
        }
    }

    /**
     * Keys are deal ids as strings. A matching entry updates the deal and rebinds it with the
     * current picker count, so the chosen quantity survives. A deal must be bound before a
     * non-empty map is passed.
     */
    public void applyPromotionInfo(Map<String, MovieDealPricePromotionInfo> dealPromotions) {
        if (dealPromotions == null || dealPromotions.isEmpty()) {
            return;
        }
        if (dealPromotions.containsKey(deal.dealId + "")) {
            MovieDealPricePromotionInfo promotionInfo = dealPromotions.get(deal.dealId + "");
            // set promotion info
            deal.updatePromotionInfo(promotionInfo);
            // re-render view
            bindDeal(deal, numberPicker.getValue());
        }
    }
}
