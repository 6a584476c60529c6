package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieLocationBrief implements Serializable {

    public double lat;
    public double lng;

    /**
     * Takes latitude first, then longitude.
     */
    public MovieLocationBrief(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
