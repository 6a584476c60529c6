/*
 * Plain Serializable response model. @Keep stops code shrinking from removing or renaming the
 * class and its public fields.
 */
package com.meituan.android.movie.tradebase.cinemalist.bymovie.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Result of adding or cancelling a movie wish: the movie, the user's wish state after the call
 * (1 wished, 0 not) and the movie's wish count.
 */
@Keep
public class MovieWish implements Serializable {
    public long movieId;
    public int wishst;
    public long wish;
}
