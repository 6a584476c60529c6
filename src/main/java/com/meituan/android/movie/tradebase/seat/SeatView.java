package com.meituan.android.movie.tradebase.seat;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.seat.intent.BestClickIntent;
import com.meituan.android.movie.tradebase.seat.intent.RecommendClickIntent;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seatorder.model.SeatOrderDeleteResultWrapper;

/**
 * Callbacks the seat screen gets for seat info, order deletion, payment orders, and load or pay
 * errors.
 */
public interface SeatView extends Delegate, BestClickIntent, RecommendClickIntent {

    void onSeatError(Throwable throwable);

    void onSeatInfoLoaded(MovieSeatInfo seatInfo);

    void onSeatOrderDeleted(SeatOrderDeleteResultWrapper.SeatOrderDeleteResult seatOrderDeleteResult);

    void onPayOrder(MoviePayOrder payOrder);

    void onLoadError(Throwable error);

    void onPayError(Throwable error);
}
