package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Price of a selection: totalPrice plus one activity and price pair per entry in desc.
 */
@Keep
public class MovieSeatPrice implements Serializable {

    public MovieSeatPriceDes[] desc;
    public String totalPrice;

    @Keep
    public static class MovieSeatPriceDes implements Serializable {

        public String activity;
        public String price;
    }
}
