package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Not generic like its siblings: every emitted pay token is a String.
 */
public interface PayTokenSource {
    Observable<String> loadPayTokens();
}
