package com.meituan.android.movie.tradebase.pay.presenter;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.pay.PayView;

import rx.functions.Actions;

public class PayRetryPresenter extends PresenterBase<PayView> {

    @Override
    public void attachView(PayView view) {
        super.attachView(view);
        // Subscribing runs the pay actions; retry() resubscribes after an error so one failure
        // does not end them.
        addSubscription(view.loadCoupons().retry().subscribe(Actions.empty(), Actions.empty()));
    }

}
