package com.meituan.android.movie.tradebase.orderdetail.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieTicketEndorsementDesc implements Serializable {
    public boolean allow;
    public String denyReason;
    public String explain1;
    public String explain2;
    public String explain3;

    public boolean isAllow() {
        return allow;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public String getExplain1() {
        return explain1;
    }

    public String getExplain2() {
        return explain2;
    }

    public String getExplain3() {
        return explain3;
    }

}
