/*
 * Serializable holder of an order award's title, description and link; @Keep stops code shrinking
 * from renaming or removing its fields.
 */
package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * An award attached to a seat order (a prize the purchase won), shown with its link.
 */
@Keep
public class MovieAwardInfo implements Serializable {
    public String title;
    public String desc;
    public String url;
}
