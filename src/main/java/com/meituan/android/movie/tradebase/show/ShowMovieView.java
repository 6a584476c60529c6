package com.meituan.android.movie.tradebase.show;

import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.model.Movie;

/**
 * View contract for hosts that display a single movie.
 */
public interface ShowMovieView extends Host {
    void showMovie(Movie movie);
}
