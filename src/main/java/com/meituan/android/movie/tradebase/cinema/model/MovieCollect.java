package com.meituan.android.movie.tradebase.cinema.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieCollect implements Serializable {

    public int code;

    public boolean success;

    public String errMsg;
}
