package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds three URL strings; any absent one stays null.
 */
@Keep
public class MovieSelectImageBean implements Serializable {

    public String selectImageUrl;
    public String gifImageUrl;
    public String voiceUrl;
}
