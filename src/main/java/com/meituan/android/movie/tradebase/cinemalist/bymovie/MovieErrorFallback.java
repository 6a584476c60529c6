package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import com.meituan.android.movie.tradebase.model.Movie;

import rx.functions.Func1;

/**
 * Comment lookup error handler. It emits the captured movie, so the detail still shows without a
 * score.
 */
public final class MovieErrorFallback implements Func1<Throwable, Movie> {
    private final Movie movie;

    public MovieErrorFallback(Movie movie) {
        this.movie = movie;
    }

    @Override
    public final Movie call(Throwable t) {
        return MovieCinemaListPresenter.returnMovieOnError(movie, t);
    }
}
