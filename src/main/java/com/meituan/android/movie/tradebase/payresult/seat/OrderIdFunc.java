package com.meituan.android.movie.tradebase.payresult.seat;

import rx.functions.Func1;

/**
 * Raw Func1 that always returns the id it was built with, whatever value it is called with.
 */
public final class OrderIdFunc implements Func1 {
    private final Long orderId;

    public OrderIdFunc(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public final Object call(Object value) {
        Long id = orderId;
        SeatOrderPresenter.firstArg(id, (Long) value);
        return id;
    }
}
