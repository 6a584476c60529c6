package com.meituan.android.movie.tradebase.payresult.deal.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Pay status for a deal order.
 */
@Keep
public class MovieDealPayStatus implements Serializable {
    /**
     * Only FAIL and SUCCESS end polling; UNKNOWN and GENERATING keep it going.
     */
    public static final int UNKNOWN = 0;
    public static final int GENERATING = 1;
    public static final int FAIL = 2;
    public static final int SUCCESS = 3;

    /**
     * One of UNKNOWN, GENERATING, FAIL or SUCCESS.
     */
    public int status;

    /**
     * Deal ID.
     */
    public long dealId;

    /**
     * Title of the order.
     */
    public String title;

    /**
     * Desc for current pay status.
     */
    public String desc;

    /**
     * Picture to show for current pay status.
     */
    public String titleIcon;

    /**
     * status stays 0 (UNKNOWN), so the result is neither failed nor successful.
     */
    public static MovieDealPayStatus empty() {
        return new MovieDealPayStatus();
    }

    public boolean isFailed() {
        return status == FAIL;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }
}
