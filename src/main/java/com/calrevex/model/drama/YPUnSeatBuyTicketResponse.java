package com.calrevex.model.drama;

import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public  class YPUnSeatBuyTicketResponse extends YPResponse {
    public long amount;
    public String id;
    public int number;

    public Show show;

    /**
     * Show and Price have the same fields as in YPUnSeatBuyTicketRequest and likewise implement
     * UnProguardable.
     */
    public static class Show implements UnProguardable {
        public String id;
        public String item_id;

        public List<Price> prices;
    }

    public static class Price implements UnProguardable {
        public String id;
        public int stock;
    }
}
