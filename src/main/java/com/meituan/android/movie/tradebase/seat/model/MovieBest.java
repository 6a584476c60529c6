package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One recommended seat group, holding its description and its seats.
 */
@Keep
public class MovieBest implements Serializable{

    public MovieBestSeatDesc seatDesc;
    public List<MovieSeats> seats;
}
