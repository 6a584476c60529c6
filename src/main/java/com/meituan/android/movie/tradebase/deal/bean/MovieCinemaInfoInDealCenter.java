package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Cinema name, location, phone and id carried with a deal list.
 */
@Keep
public class MovieCinemaInfoInDealCenter implements Serializable {
    public String cinemaName;
    public String cinemaLoc;
    public String cinemaPhone;
    public long cinemaId;

    public MovieCinemaInfoInDealCenter() {}
}
