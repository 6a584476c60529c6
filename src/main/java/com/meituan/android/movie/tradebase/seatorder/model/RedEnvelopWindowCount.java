package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RedEnvelopWindowCount implements Serializable {

    public long showTime;
    /**
     * Boxed, so orderId can be null, while showTime always defaults to 0.
     */
    public Long orderId;

}
