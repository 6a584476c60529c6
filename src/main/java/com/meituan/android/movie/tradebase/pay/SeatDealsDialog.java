package com.meituan.android.movie.tradebase.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.MovieNodePayDealUnionPromotion;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Bottom sheet for choosing deals while paying for seats. It wraps DealSelectionDialog and adds a
 * progress dialog. That dialog is shown when a confirm or activity intent is emitted, and hidden
 * by whichever result callback arrives or on dismiss.
 */
public class SeatDealsDialog extends BottomSheetDialog implements PayDealsView {

    /**
     * Held softly, so the listener can be cleared under memory pressure; the presenter then gets a
     * reference whose target may be null.
     */
    public SoftReference<DealSelectionDialog.DealSelectionListener> stateHolder;

    public DealSelectionDialog presenter;

    public MovieNodePayDealUnionPromotion promotion;

    /**
     * Default zero price, which the constructor always overwrites with the caller's value, even
     * null.
     */
    public MoviePayOrderDealsPrice dealsPrice = new MoviePayOrderDealsPrice(0.0F, 0.0F);

    public LongSparseArray<MovieChosenDealItemParam> chosenItems;

    public long sessionId;

    public MovieDealList dealList;

    public boolean fromCoupon;

    public ProgressDialog loadingDialog;

    public SeatDealsDialog(@NonNull Context context,
                           MovieDealList dealList,
                           MovieNodePayDealUnionPromotion promotion,
                           MoviePayOrderDealsPrice dealsPrice,
                           LongSparseArray<MovieChosenDealItemParam> chosenDealItemParamSet,
                           long sessionId, boolean fromCoupon) {
        super(context);
        this.dealList = dealList;
        this.promotion = promotion;
        this.dealsPrice = dealsPrice;
        this.chosenItems = chosenDealItemParamSet;
        this.sessionId = sessionId;
        this.fromCoupon = fromCoupon;
        setContentView(R.layout.movie_pay_seat_deals_dialog);
        setOnDismissListener(dialog -> hideLoading());
    }

    @Override
    public Observable<PayIntentState> confirmClicks() {
        return presenter.confirmClicks()
                .doOnNext(payIntentState -> showLoading(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading)));
    }

    /**
     * One ProgressDialog is created lazily and reused; only its message changes. Touches outside
     * do not close it.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Class getHostClass() {
        return SeatDealsDialog.class;
    }

    /**
     * presenter exists only from here on, so confirmClicks and loadActivities must not be called
     * before the dialog is created. setStateHolder must be called earlier for the listener to
     * reach the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DealSelectionDialog(this, dealList, promotion, dealsPrice, sessionId, fromCoupon, chosenItems);
        presenter.setListener(stateHolder);
        presenter.onCreated(savedInstanceState);
    }

    @Override
    public Observable<PayIntentState> loadActivities() {
        return presenter.loadActivities()
                .doOnNext(payIntentState -> showLoading(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading)));
    }

    /**
     * Failure and submit log the same event id, told apart by module_name: cancel_btn here,
     * confirm_btn in onSubmit.
     */
    @Override
    public void onFailure(Throwable error) {
        presenter.onFailure(error);
        hideLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("module_name", "cancel_btn");
        StatisticsMapLoader.logEventData("BID_PAY_SEAT_CLICK_DEAL_MORE", map);
    }

    @Override
    public void onPartialError(Throwable error) {
        presenter.onPartialError(error);
        hideLoading();
    }

    @Override
    public void onDealChanged(PayIntentState intentState, MoviePayOrderDealsPrice dealsPrice,
                              long mainSeatNum, long extraSeatNum) {
        presenter.onDealChanged(intentState, dealsPrice, mainSeatNum, extraSeatNum);
        hideLoading();
    }

    @Override
    public void onSubmit(PayIntentState intentState, MoviePayOrderDealsPrice dealsPrice) {
        presenter.onSubmit(intentState, dealsPrice);
        hideLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("module_name", "confirm_btn");
        StatisticsMapLoader.logEventData("BID_PAY_SEAT_CLICK_DEAL_MORE", map);
    }

    /**
     * Call before onCreate; later calls do not reach a presenter that already exists.
     */
    public void setStateHolder(DealSelectionDialog.DealSelectionListener stateHolder) {
        this.stateHolder = new SoftReference<>(stateHolder);
    }
}
