package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.Streamable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderEventSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderStateSource;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;

import java.util.List;

/**
 * Request events are typed on DealRequest. Refresh, state and event sources carry MovieCinema
 * values.
 */
public interface DealDetailView extends Delegate, PayOrderSource<DealDetailPresenter.DealRequest>,
        Streamable<DealDetailPresenter.DealRequest>, RefreshIntent<DealDetailPresenter.DealRequest>,
        DealOrderRefreshSource<MovieCinema>, DealOrderStateSource<MovieCinema>,
        DealOrderEventSource<List<MovieCinema>> {

    /**
     * Shows a loaded deal detail.
     */
    void showDealDetail(MovieDealDetail dealDetail);

    /**
     * Called when the initial load fails.
     */
    void showLoadError(Throwable e);

    /**
     * Called when a refresh fails.
     */
    void showRefreshError(Throwable e);

}
