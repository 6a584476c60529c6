package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 超级VIP的模型
 */
@Keep
public class MovieShowSuperVipInfo implements Serializable {

    public String tag;
    public String process;
    public String title;
    public String url;

    /**
     * Both getters return an empty string for null, never null.
     */
    public String getProcess() {
        return process == null ? "" : process;
    }
    public String getTitle() {
        return title == null ? "" : title;
    }
}
