/*
 * Collects Order entries of show orders in insertion order; getOrderList returns the same live
 * list.
 */
package com.calrevex.model.drama;

import java.util.ArrayList;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class DramaOrderListFeed extends Feed implements Serializable {

    public List<Order> orderList = new ArrayList<>();

    public void addOrder(Order order) {
        orderList.add(order);
    }

    public List<Order> getOrderList() {
        return orderList;
    }
}
