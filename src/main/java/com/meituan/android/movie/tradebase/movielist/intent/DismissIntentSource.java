package com.meituan.android.movie.tradebase.movielist.intent;

import rx.Observable;

/**
 * Source of dismiss events, each carrying a payload of type T.
 */
public interface DismissIntentSource<T> {
    Observable<T> dismissIntent();
}
