package com.meituan.android.movie.tradebase.pay.intent;

import com.meituan.android.movie.tradebase.pay.model.MovieSuperVipCardPay;

import rx.Observable;

/**
 * Fixed-type stream; each item is one MovieSuperVipCardPay.
 */
public interface SuperVipCardPaySource {
    Observable<MovieSuperVipCardPay> loadSuperVipCardPays();
}
