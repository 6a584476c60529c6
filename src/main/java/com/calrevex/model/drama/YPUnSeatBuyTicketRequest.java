package com.calrevex.model.drama;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class YPUnSeatBuyTicketRequest implements UnProguardable {
    public String captcha;
    public Show show;

    /**
     * The nested classes implement UnProguardable as the outer class does.
     */
    public static class Show implements UnProguardable {
        public String id;
        public String item_id;
        public List<Price> prices;
    }

    /**
     * One entry per price id, each with an int stock count.
     */
    public static class Price implements UnProguardable {
        public String id;
        public int stock;
    }
}
