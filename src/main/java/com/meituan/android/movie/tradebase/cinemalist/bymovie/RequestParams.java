package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;

import java.io.Serializable;

/**
 * Mutable request state shared by every page load; fields are overwritten in place, so each later
 * request sees the latest values.
 */
public class RequestParams implements Serializable {
    public long movieId;
    public String showDate;
    public CinemaFilterParams filter;
    public String lat;
    public String lng;
}
