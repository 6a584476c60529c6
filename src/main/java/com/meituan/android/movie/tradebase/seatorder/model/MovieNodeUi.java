package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieNodeUi implements Serializable{

    public int cate;
}
