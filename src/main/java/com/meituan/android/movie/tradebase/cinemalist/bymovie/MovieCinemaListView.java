package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.intent.ReloadIntent;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;

import java.util.List;

/**
 * Screen contract for the cinema list of one movie. The presenter reads movie ids from
 * loadOrders() and reloadEvents().
 */
public interface MovieCinemaListView extends Delegate, PayOrderSource<Long>, RefreshIntent<MovieCinema>, ReloadIntent {
    /**
     * Receives the id returned by getDrarevelId for a reload event.
     */
    void setMovieId(long id);

    void showMovie(Movie movie);

    void showMovieDetailError(Throwable e);

    void showMovieDates(List<MovieShowDate> movieShowDateList);

    void showMovieDatesError(Throwable e);

    void showCinemaFilter(MovieCinemaFilterInfo movieCinemaFilterInfo);

    void showCinemaFilterError(Throwable e);

    void showMovieIdError(Throwable e);
}
