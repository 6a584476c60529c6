package com.meituan.android.movie.tradebase.payresult.seat.intent;

import rx.Observable;

/**
 * intent of jump to order list
 */
public interface ToOrderListIntent<T> {

    /**
     * Emits the value to pass on each click that should open the order list.
     */
    Observable<T> toOrderListClicks();

}
