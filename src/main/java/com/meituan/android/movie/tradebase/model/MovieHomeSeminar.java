package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public final class MovieHomeSeminar implements Comparable<MovieHomeSeminar>, Serializable {
    public int order;
    public String url;
    public String name;
    public String[] color;
    public String title;
    public String subTitle;
    public String icon;

    /**
     * Sorts by order, smallest first. A negative result puts this item first.
     */
    @Override
    public int compareTo(@NonNull MovieHomeSeminar another) {
        return this.order - another.order;
    }
}
