package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A seat region with its rows and declared size.
 */
@Keep
@SuppressWarnings("used")
public class MovieRegion implements Serializable {

    public List<MovieRow> rows;

    public String regionId;
    public int rowSize;
    public int columnSize;

    public String regionName;
}
