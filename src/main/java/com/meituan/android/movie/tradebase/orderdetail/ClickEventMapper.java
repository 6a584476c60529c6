package com.meituan.android.movie.tradebase.orderdetail;

import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;

import rx.functions.Func1;

/**
 * Shared stateless mapper. It runs the presenter's deal-recommend flag clearing on a clicked
 * bundle and passes the same instance on.
 */
public final class ClickEventMapper implements Func1<SeatOrderIntent.CartoonBundle, SeatOrderIntent.CartoonBundle> {

    public static final ClickEventMapper INSTANCE = new ClickEventMapper();

    private ClickEventMapper() {

    }

    @Override
    public SeatOrderIntent.CartoonBundle call(SeatOrderIntent.CartoonBundle cartoonBundle) {
        MovieOrderDetailPresenter.clearDealRecommendFlag(cartoonBundle);
        return cartoonBundle;
    }
}
