package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TodaySpecial implements Serializable {
    public String title;
    public String tag;
    public String id;
    public String url;

    /**
     * Returns a new instance with every field null.
     */
    public static TodaySpecial create() {
        return new TodaySpecial();
    }
}
