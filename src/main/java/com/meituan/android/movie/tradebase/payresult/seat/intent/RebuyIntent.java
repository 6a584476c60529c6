package com.meituan.android.movie.tradebase.payresult.seat.intent;

import rx.Observable;

/**
 * intent of rebuy
 */
public interface RebuyIntent<T> {

    /**
     * Emits the value to pass on each click that asks to buy again.
     */
    Observable<T> rebuyClicks();

}
