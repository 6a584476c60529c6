package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodePayRefund implements Serializable {
    public String notice;
    public String note;
    public String desc;
    /**
     * refundable and display are independent; neither is derived from the other here.
     */
    public boolean refundable;
    public boolean display;
}
