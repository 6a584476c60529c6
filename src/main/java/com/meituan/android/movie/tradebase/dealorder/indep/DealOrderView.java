package com.meituan.android.movie.tradebase.dealorder.indep;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.dealorder.indep.intent.IndepObservableSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderStateSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;

/**
 * Screen contract. onOrderLoaded serves initial load, refresh and coupon polling; each error
 * callback matches the request that failed.
 */
public interface DealOrderView extends Delegate, PayOrderSource<Long>, RefreshIntent<Long>, IndepObservableSource<MovieDealOrder>, DealOrderStateSource<MovieCinema>, DealOrderRefreshSource<MovieCinema> {
    void onLoadError(Throwable th);

    void onOrderLoaded(MovieDealOrderPageInfo movieDealOrderPageInfo);

    void onPayError(Throwable th);

    void onPaySubmitted(MovieDealOrderSubmitResult movieDealOrderSubmitResult);

    void onRefreshError(Throwable th);
}
