package com.meituan.android.movie.tradebase.cinema.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public final class MovieShowDates implements Serializable {
    public List<MovieShowDate> dates;

    public boolean isEmpty() {
        return dates == null || dates.size() == 0;
    }
}
