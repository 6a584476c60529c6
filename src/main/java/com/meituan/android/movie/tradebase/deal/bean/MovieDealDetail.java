package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;

import java.io.Serializable;
import java.util.List;

/**
 * A deal together with the cinemas listed for it.
 */
@Keep
public class MovieDealDetail implements Serializable {

    public MovieDeal dealDetail;
    public List<MovieCinema> cinemaInfoList;

    public MovieDealDetail() {}
}
