package com.meituan.android.movie.tradebase.movielist.intent;

import rx.Observable;

/**
 * Source of confirm events, each carrying a payload of type T.
 */
public interface ConfirmIntentSource<T> {
    Observable<T> confirmIntent();
}
