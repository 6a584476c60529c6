package com.meituan.android.movie.tradebase.home.view;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.home.intent.MoreClickIntent;
import com.meituan.android.movie.tradebase.home.intent.MovieClickIntent;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.model.Movie;

import java.util.List;

/**
 * Home screen contract. It emits movie clicks, refresh requests carrying a cinema, and "more"
 * clicks. It receives movies, errors and filter info to display.
 */
public interface MovieHomeView extends Delegate, MovieClickIntent<Movie>, RefreshIntent<MovieCinema>, MoreClickIntent<Void> {
    void showMovies(List<Movie> movies);

    void showError(Throwable error);

    void showFilterInfo(MovieCinemaFilterInfo data);
}
