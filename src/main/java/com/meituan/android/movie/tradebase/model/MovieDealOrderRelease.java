package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieDealOrderRelease implements Serializable {
    public int code;
    public ReleaseData data;
    public String errMsg;
    public boolean success;

    /**
     * Has no fields, so any content under "data" is discarded on parse.
     */
    public static class ReleaseData implements Serializable {
    }
}
