package com.meituan.android.movie.tradebase.cinema.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieShowDate implements Serializable {

    public String date;

    public int isPredate;
}
