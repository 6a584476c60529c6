/*
 * Checks that a show-order deep link opens the order detail, that the detail is loaded from the
 * server, and how the status line is chosen when several states are set at once. open routes the
 * link through DeepLinkRouter and builds the activity from the intent the router fired. Each test
 * then feeds its own order JSON and reads the status text.
 */
package com.zalnovan.mine.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.DeepLinkRouter;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a show-order link opens the order's detail, loaded from the server, with its show and a status derived from its pay, ticket and delivery states. */
@RunWith(RobolectricTestRunner.class)
public class ShowOrderDetailTest {
    /**
     * Serves the given order as order 880, opens the link, and asserts that the detail was
     * actually requested before returning the screen. A screen that shows data without asking the
     * server therefore fails here.
     */
    private YPMyShowOrderDetailActivity open(String order) throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/order/detail/880", "{\"code\":\"200\",\"data\":" + order + "}");
        AppStart.agreed();
        AppStart.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The orderid query value, 880, must match the served route path for the detail to load.
        DeepLinkRouter.openDramaOrder(host, Uri.parse("calrevex://com.calrevex.movie/dramaorder?orderid=880"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        YPMyShowOrderDetailActivity screen = Robolectric.buildActivity(YPMyShowOrderDetailActivity.class, intent).setup().get();
        AppStart.settle();
        assertTrue(AppStart.requested("/order/detail/880"));
        return screen;
    }

    /**
     * Reads the status text that all three tests compare against.
     */
    private static String status(Activity screen) {
        return ((TextView) screen.findViewById(R.id.order_status)).getText().toString();
    }

    @Test
    public void showsTicketedExpressOrder() throws Exception {
        // payStatus 1, ticketStatus 3 and deliverStatus 3 with fetchType 2 must give the ticketed,
        // express-delivery status. The screen must not finish itself, and must show the
        // performance name as its title.
        YPMyShowOrderDetailActivity screen = open("{\"orderId\":880,\"performanceName\":\"Hamlet\",\"payStatus\":1,\"ticketStatus\":3,\"deliverStatus\":3,\"deliveryVO\":{\"fetchType\":2}}");
        assertFalse(screen.isFinishing());
        assertEquals("Hamlet", ((TextView) screen.findViewById(R.id.show_title)).getText().toString());
        assertEquals("出票成功，快递配送中", status(screen));
    }

    @Test
    public void unpaidWinsOverRefundAndTicket() throws Exception {
        // unpaid wins over every other state
        assertEquals("待支付", status(open("{\"orderId\":880,\"performanceName\":\"Hamlet\",\"payStatus\":4,\"refundStatus\":2,\"ticketStatus\":3}")));
    }

    @Test
    public void refundWinsOverTicket() throws Exception {
        // Same refund and ticket states as the test above, but with payStatus 1. Here the refund
        // label wins, so the two tests together fix the order unpaid, then refund, then ticket.
        assertEquals("退款成功", status(open("{\"orderId\":880,\"performanceName\":\"Hamlet\",\"payStatus\":1,\"refundStatus\":2,\"ticketStatus\":3}")));
    }
}
