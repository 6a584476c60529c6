package com.meituan.android.movie.tradebase.payresult.seat.intent;

import rx.Observable;

/**
 * 跳转到订单列表的Intent
 */
public interface OrderListIntent<T> {

    /**
     * Emits the value to pass on each click that should open the order list.
     */
    Observable<T> toOrderListClicks();

}
