package com.calrevex.model.drama;

import java.util.List;

/**
 * Groups the show with its price ids, the user's mobile, and stockout_num on the outer object.
 */
public class YPArrivalReminderRequest {

    public Show show;

    public User user;

    public static class Show {
        public String id;
        public String item_id;

        public List<Price> prices;

    }

    public static class User {
        public String mobile;
    }

    public static class Price {
        public String id;
    }

    public int stockout_num;
}
