package com.meituan.android.movie.tradebase.payresult.deal;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.payresult.deal.model.DealOrder;
import com.meituan.android.movie.tradebase.payresult.deal.model.MovieDealPayStatus;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;

/**
 * Combines the order-id stream and the rebuy order stream that the poller subscribes to.
 */
public interface DealPayResultView extends Delegate, PayOrderSource<Long>, RefreshIntent<DealOrder> {

    /**
     * Receives every fetched status, including ones that are neither success nor failure.
     */
    void showPayStatus(MovieDealPayStatus payStatus);
    void showError(Throwable error);
}
