package com.calrevex.model.pay.parser;

import static org.junit.Assert.*;

import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.OrderListFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedParser;

/** An order of the order list answer keeps its play time as the time the order list shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderListHandlerTest {

    @Test
    public void playTimeIsTheOpeningTime() {
        OrderListFeed feed = (OrderListFeed) new FeedParser().parse(57,
                "<data><order><tradeno>T1</tradeno><moviename>Hero</moviename>"
                        + "<playtime>2026-12-20 19:30</playtime></order></data>");

        Order order = feed.orderList.get(0);
        assertEquals("2026-12-20 19:30", order.openTime);
        assertEquals("2026-12-20 19:30", order.playtime);
    }
}
