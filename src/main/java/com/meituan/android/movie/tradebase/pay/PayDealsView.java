package com.meituan.android.movie.tradebase.pay;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;

import rx.Observable;

public interface PayDealsView extends Delegate, PayActivitySource<PayIntentState> {
    /**
     * In DealSelectionDialog, target is the changed dealId and value is its new count.
     */
    void onDealChanged(PayIntentState payIntentState, MoviePayOrderDealsPrice price, long target, long value);
    void onSubmit(PayIntentState payIntentState, MoviePayOrderDealsPrice orderPrice);
    void onFailure(Throwable throwableError);

    /**
     * In DealSelectionDialog, this keeps the view open, unlike onFailure.
     */
    void onPartialError(Throwable throwableError);

    Observable<PayIntentState> confirmClicks();


}
