package com.meituan.android.movie.tradebase.payresult.seat.view;

/**
 * you can display deals status on views implementing this interface
 */
public interface DealsStatusDisplay {

    /**
     * Shows a deals status line. Implementations here put it in the subtitle view.
     */
    void setDealsStatusDesc(String text);

}
