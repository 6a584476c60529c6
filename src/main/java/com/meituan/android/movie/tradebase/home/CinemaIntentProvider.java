package com.meituan.android.movie.tradebase.home;

import android.content.Intent;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.Host;

/**
 * Lets the host build the Intent that opens a given cinema.
 */
public interface CinemaIntentProvider extends Host {
    Intent createCinemaIntent(MovieCinema cinema);
}
