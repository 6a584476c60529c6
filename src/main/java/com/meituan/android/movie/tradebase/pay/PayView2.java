package com.meituan.android.movie.tradebase.pay;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;
import com.meituan.android.movie.tradebase.pay.intent.PayCardSource;
import com.meituan.android.movie.tradebase.pay.intent.PayDealSource;
import com.meituan.android.movie.tradebase.pay.intent.PayGiftSource;
import com.meituan.android.movie.tradebase.pay.intent.PayInfoSource;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.pay.intent.PayPromotionSource;
import com.meituan.android.movie.tradebase.pay.intent.PayRefundSource;
import com.meituan.android.movie.tradebase.pay.intent.PayResultSource;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.intent.PayStatusSource;
import com.meituan.android.movie.tradebase.pay.intent.PayTokenSource;
import com.meituan.android.movie.tradebase.pay.intent.PayVoucherSource;
import com.meituan.android.movie.tradebase.pay.intent.ChosenDealsSource;
import com.meituan.android.movie.tradebase.pay.intent.MultiPayRequestSource;
import com.meituan.android.movie.tradebase.pay.intent.SuperVipCardPaySource;
import com.meituan.android.movie.tradebase.pay.model.MoviePayInfoBase;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.presenter.PayOrderPresenter;
import com.meituan.android.movie.tradebase.service.PayOrderService;

import rx.Observable;

/**
 * View side of the pay page. It merges the many intent source interfaces, most typed with
 * PayIntentState, into one type. A single implementation can then be handed to a presenter as
 * every source at once, together with the render callbacks declared below.
 */
public interface PayView2 extends Delegate,
        MultiPayRequestSource<PayOrderService.MultiPayRequest>,
        PayOrderSource<PayIntentState>,
        PayStatusSource<PayOrderPresenter.ReleaseCallback>,
        PayDealSource<PayIntentState>,
        PayRefundSource<PayIntentState>,
        PayTokenSource,
        SuperVipCardPaySource,
        PayGiftSource<PayIntentState>,
        PayActivitySource<PayIntentState>,
        ChosenDealsSource,
        PayVoucherSource<PayIntentState>,
        PayCardSource<PayIntentState>,
        PayResultSource<PayIntentState>,
        PayInfoSource<PayIntentState>,
        PayPromotionSource<PayIntentState> {

    /**
     * Requests to load the order to pay (and then its deal list).
     */
    Observable<PayOrderPresenter.PayOrderRequest> loadOrdersFromPresenter();

    void showDealList(MovieDealList dealList);

    /**
     * The flag tells the view whether coupons exist alongside the pay info.
     */
    void showPayInfo(MoviePayInfoBase payInfoBase, boolean ishasCoupons);

    /**
     * Receives the price result together with a PayIntentState, so the view can relate the result
     * to that state.
     */
    void showOrderResult(PayOrderPresenter.PriceOrderResult priceOrderResult, PayIntentState state);

    /**
     * Unlike the single-argument error methods below, this one also passes a PayIntentState
     * alongside the error.
     */
    void showError(Throwable error, PayIntentState payIntentState);

    void showOrder(MoviePayOrder moviePayOrder);

    void showLoadError(Throwable error);

    void showNetworkError(Throwable error);

    void showPayError(Throwable error);

}
