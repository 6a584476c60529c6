package com.meituan.android.movie.tradebase.cinema.model;

import com.meituan.android.movie.tradebase.model.PList;

import java.io.Serializable;

public class MovieCinemaPoiData implements Serializable {
    public PList poiList;
    public long poiId;
}
