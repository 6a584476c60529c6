package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * success, code and errMsg are separate fields, and nothing here checks them against data.
 */
@Keep
public class NodeResponse<T> implements Serializable {
    public int code;
    public T data;
    public String errMsg;
    public boolean success;
}
