package com.calrevex.model.pay.parser;

import static org.junit.Assert.*;

import com.calrevex.model.pay.PayOrderFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedParser;

/** The pay order answer's point limits keep their sides: maxpoint is the most, minpoint the least. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderHandlerTest {

    @Test
    public void pointLimitsAreNotSwapped() {
        PayOrderFeed feed = (PayOrderFeed) new FeedParser().parse(65,
                "<data><pointdiscount><maxpoint>2000</maxpoint><minpoint>100</minpoint></pointdiscount></data>");

        assertEquals(2000, feed.POINT_MAX);
        assertEquals(100, feed.POINT_MIN);
    }
}
