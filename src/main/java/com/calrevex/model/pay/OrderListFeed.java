/*
 * Feed that gathers Order objects through add, appending them in call order to a list it creates
 * on first use.
 */
package com.calrevex.model.pay;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders as the order list call returns them.
 */
public class OrderListFeed extends Feed {
    /** Stays null until the first add, so readers must check for null. */
    public List<Order> orderList;

    public void add(Order order) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        orderList.add(order);
    }
}
