package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;

import java.io.Serializable;

/**
 * Fixes the adapter's type argument to MovieSeatOrder for the response.
 */
@Keep
public class MovieSeatOrderWrapper extends MovieResponseAdapter<MovieSeatOrder> implements Serializable {
}
