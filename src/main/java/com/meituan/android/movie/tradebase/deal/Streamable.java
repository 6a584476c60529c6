package com.meituan.android.movie.tradebase.deal;

import rx.Observable;

/**
 * Anything that exposes a stream of values for a presenter to subscribe to.
 */
public interface Streamable<T> {
    Observable<T> getSource();
}
