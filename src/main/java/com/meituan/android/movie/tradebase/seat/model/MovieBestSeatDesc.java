package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Text and image describing a best-seat recommendation.
 */
@Keep
public class MovieBestSeatDesc implements Serializable{

    public String remind;
    public String img;
}
