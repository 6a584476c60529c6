package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieUpcomingTrailerListWrapper implements Serializable {

    @SerializedName(value = "data")
    public List<MovieLatestTrailer> mMovieTrailerList;

    public List<MovieLatestTrailer> getMovieTrailerList() {
        return mMovieTrailerList;
    }
}
