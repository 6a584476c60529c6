package com.meituan.android.movie.tradebase.service;

import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.presenter.PayOrderPresenter;

import rx.functions.Func1;

/**
 * Raw Func1 that stores each emitted MoviePayOrder on the given request and emits that request.
 * Any other value type fails the cast.
 */
public final class AttachOrderFunc implements Func1 {
    private final PayOrderPresenter.PayOrderRequest target;

    public AttachOrderFunc(PayOrderPresenter.PayOrderRequest payOrderRequest) {
        this.target = payOrderRequest;
    }

    @Override
    public final Object call(Object obj) {
        return PayOrderService.attachOrder(this.target, (MoviePayOrder) obj);
    }
}
