package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class MovieSeatPriceHolder implements Serializable {

    public HashMap<String, MovieSeatPrice> seatsPrice;
    public HashMap<String, MovieSeatPriceDetail> seatsPriceDetail;

    /**
     * Both maps are keyed by the decimal string of key, e.g. 2 looks up "2". Returns null when the
     * map or the entry is absent.
     */
    public MovieSeatPriceDetail getPriceDetail(int key) {
        if (seatsPriceDetail == null) {
            return null;
        }

        return seatsPriceDetail.get(String.valueOf(key));
    }

    public MovieSeatPrice getSelectedPrice(int key) {
        if (seatsPrice == null) {
            return null;
        }

        return seatsPrice.get(String.valueOf(key));
    }
}
