/*
 * Checks that cancelling a movie order sends the reason row the member ticked. An OrderList
 * carrying only orderId 770 is passed to the cancel screen's start method, and the cancel path is
 * given a successful reply. The test then ticks the fourth reason, commits, and looks for the
 * reason among the recorded requests.
 */
package com.zalnovan.mine.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calrevex.R;
import com.calrevex.model.OrderList;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: cancelling a movie order sends the reason the member ticked. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {
    @Test
    public void sendsTheFourthReasonWhenItIsTicked() throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/gwapp/api/v1/orders/770/cancel", "{\"code\":\"200\"}");
        AppStart.agreed();
        AppStart.signIn();
        OrderList order = new OrderList();
        order.orderId = "770";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only orderId is set on the order, so the cancel screen needs no other field to build the
        // request.
        YPMyOrderCancelActivity.start(host, order);
        YPMyOrderCancelActivity screen = Robolectric.buildActivity(YPMyOrderCancelActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The reason row must be ticked before commit; the order of these two clicks is what the
        // test covers.
        screen.findViewById(R.id.reason4_rl).performClick();
        screen.findViewById(R.id.order_cancel_commit).performClick();
        AppStart.settle();

        // Printing AppStart.REQUESTS as the message shows what was actually sent if reason=4 is
        // missing.
        assertTrue(AppStart.REQUESTS.toString(), AppStart.requested("reason=4"));
    }
}
