package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieRelationOrdersStatus implements Serializable {

    public boolean success;
    public MovieDataBean data;

    public String getDesc() {
        // Empty when the request failed or data is absent. It can still return null if
        // orderStatusDesc is null.
        return success && data != null ? data.orderStatusDesc : "";
    }

    @Keep
    public static class MovieDataBean implements Serializable {
        public String orderStatusDesc;
    }

}
