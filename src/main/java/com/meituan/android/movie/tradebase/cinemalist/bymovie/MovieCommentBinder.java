package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo.MovieShareService;
import com.meituan.android.movie.tradebase.model.Movie;

import rx.functions.Func1;

/**
 * Function that attaches the emitted comment to the movie given at construction and passes that
 * same movie downstream.
 */
public final class MovieCommentBinder implements Func1 {
    private final Movie movie;

    public MovieCommentBinder(Movie movie) {
        this.movie = movie;
    }

    @Override
    public final Object call(Object object) {
        // The input must be a MovieShareService.MovieComment; any other type throws
        // ClassCastException here.
        MovieCinemaListPresenter.keepMovieWithComment(movie, (MovieShareService.MovieComment) object);
        return movie;
    }
}
