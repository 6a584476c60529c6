package com.meituan.android.movie.tradebase.deal.indep.intent;

import rx.Observable;

/**
 * Emits order data each time the user submits.
 */
public interface SubmitIntent<T> {

    Observable<T> observeSubmit();

}
