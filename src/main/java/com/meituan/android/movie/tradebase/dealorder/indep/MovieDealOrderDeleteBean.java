package com.meituan.android.movie.tradebase.dealorder.indep;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * code is compared with DELETE_STATUS_SUCCESS (0) or DELETE_STATUS_FAIL (1).
 */
@Keep
public class MovieDealOrderDeleteBean implements Serializable {
    public static final int DELETE_STATUS_FAIL = 1;
    public static final int DELETE_STATUS_SUCCESS = 0;
    public int code;
    public String message;
    public String type;
}
