package com.meituan.android.movie.tradebase.model;

import rx.functions.Func1;

/**
 * Raw Func1 for an Rx map. It casts each item to Movie, marks it most wished in place and returns
 * the same object. A non-Movie item throws ClassCastException.
 */
public final class WishedMovieMarker implements Func1 {
    public static final WishedMovieMarker INSTANCE = new WishedMovieMarker();

    private WishedMovieMarker() {
    }

    @Override
    public final Object call(Object obj) {
        Movie movie = (Movie) obj;
        MovieMostWishListWrapper.MostWishAdapter.markMostWished(movie);
        return movie;
    }
}
