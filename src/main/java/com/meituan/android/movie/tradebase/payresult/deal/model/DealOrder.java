package com.meituan.android.movie.tradebase.payresult.deal.model;

/**
 * Deal order which describes a pay status request to the server.
 */

public class DealOrder {

    /**
     * Id of the order.
     */
    public long orderId;
}
