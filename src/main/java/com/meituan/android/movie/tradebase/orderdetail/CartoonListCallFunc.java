package com.meituan.android.movie.tradebase.orderdetail;

import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;

import rx.functions.Func1;

public final class CartoonListCallFunc implements Func1 {

    private final MovieCartoonListBean cartoonListBean;

    public CartoonListCallFunc(MovieCartoonListBean cartoonListBean) {
        this.cartoonListBean = cartoonListBean;
    }

    @Override
    public final Object call(Object bundle) {
        MovieOrderDetailPresenter.fillDealRecommend(this.cartoonListBean, (SeatOrderIntent.CartoonBundle) bundle);
        return bundle;
    }
}
