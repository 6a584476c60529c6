package com.meituan.android.movie.tradebase.deal.indep.intent;

import rx.Observable;

/**
 * Source of discount-card values picked by the user.
 */
public interface DiscountCardIntent<T> {

    Observable<T> observeDiscountCards();

}
