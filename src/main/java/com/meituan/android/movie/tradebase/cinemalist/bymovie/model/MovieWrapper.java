package com.meituan.android.movie.tradebase.cinemalist.bymovie.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.Movie;

import java.io.Serializable;

@Keep
public final class MovieWrapper implements Serializable {
    public Movie movie;

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }
}
