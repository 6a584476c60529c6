package com.meituan.android.movie.tradebase.movielist.intent;

import rx.Observable;

/**
 * Source of close events, each carrying a payload of type T.
 */
public interface CloseIntentSource<T> {

    Observable<T> closeIntent();

}
