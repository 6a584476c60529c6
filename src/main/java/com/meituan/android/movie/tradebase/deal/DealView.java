package com.meituan.android.movie.tradebase.deal;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;

/**
 * 团单列表 MVP View
 */
public interface DealView extends Delegate,
                                  RefreshIntent<MovieDeal>,
                                  Streamable<MovieDeal>,
                                  PayOrderSource<DealPresenter.DealRequest>,
                                  com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent<DealPresenter.DealRequest> {

    /**
     * Called when the initial load fails. A failed pull-to-refresh goes to showRefreshError
     * instead.
     */
    void showLoadError(Throwable throwable);

    /**
     * dealList may be null. The implementation then shows the empty state instead of a list.
     */
    void showDeals(MovieDealList dealList);

    void showRefreshError(Throwable throwable);
}
