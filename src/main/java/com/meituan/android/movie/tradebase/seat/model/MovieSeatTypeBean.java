package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Legend entry. legendName is the text, and a non-empty legendIcon replaces the placeholder icon.
 */
@Keep
public class MovieSeatTypeBean implements Serializable {

    public String legendName;
    public String legendIcon;
}
