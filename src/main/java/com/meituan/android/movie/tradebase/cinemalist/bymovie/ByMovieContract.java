package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import android.content.Intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.Host;

import rx.Observable;

/**
 * Host of ByMovieListView: it builds the cinema detail intent and supplies the transformer applied
 * to the movie-id reload stream.
 */
public interface ByMovieContract extends Host {

    Intent createCinemaIntent(MovieCinema movieCinema, long movieId, String showDate);

    <T> Observable.Transformer<T, T> createTransformer();
}
