package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieRecordCount implements Serializable {
    public int markedCount;
}
