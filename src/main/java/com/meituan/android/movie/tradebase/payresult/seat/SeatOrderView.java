package com.meituan.android.movie.tradebase.payresult.seat;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;

/**
 * The seat pay-result screen as SeatOrderPresenter sees it: a Long source of order ids to load, a
 * refresh stream, and one callback per kind of result.
 */
public interface SeatOrderView extends Delegate, PayOrderSource<Long>, RefreshIntent<MovieSeatOrder> {

    void showSeatOrder(MovieSeatOrder seatOrder);

    void showLoadOrderError(Throwable e);

    void showRefreshOrderError(Throwable e);

    void showDealsStatusDesc(String dealsStatusDesc);
}
