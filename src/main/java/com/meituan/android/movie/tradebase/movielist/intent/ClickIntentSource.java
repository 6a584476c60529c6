package com.meituan.android.movie.tradebase.movielist.intent;

import rx.Observable;

/**
 * Source of click events, each carrying a payload of type T.
 */
public interface ClickIntentSource<T> {

    /**
     * Returns the stream of click payloads.
     */
    Observable<T> clickIntent();

}
