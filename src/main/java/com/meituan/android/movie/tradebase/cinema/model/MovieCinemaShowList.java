package com.meituan.android.movie.tradebase.cinema.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;
import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieCinemaShowList implements Serializable {
    @SerializedName(value = "cinema_name", alternate = "cinemaName")
    public String cinemaName;

    public boolean sell;

    public List<MovieShowVipInfo> vipInfo;

    public List<MovieShowSuperVipInfo> cityCardInfo;

    public List<Movie> movies;

    public int selectedMovieSeq;

    public int modeSwitchThreshold;

    public String tips;

    @SerializedName(value = "cinema_id", alternate = "cinemaId")
    public long cinemaId;

    public long poiId;
}
