/*
 * Generic single stream emitting the clicked movie as type T.
 */
package com.meituan.android.movie.tradebase.show.intent;

import rx.Observable;

/**
 * Clicks on the movie of the gallery.
 */
public interface MovieIntent<T> {
    Observable<T> movieClicks();
}
