/*
 * Serves a one-order list and that order's detail from LocalApiServer, signs in and starts
 * MoreOrderActivity. The screen first fills the latest order's detail views. The test waits for
 * the movie name there and checks the pickup message. It then taps the all-orders button and waits
 * for the list view to show the cinema and the bracketed movie name.
 */
package com.calrevex.more;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My orders" of a signed-in user opens the latest order in full, and "all orders" lists each order with its movie and cinema. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersListTest {

    @Test
    public void signedInOrdersAreListed() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Both answers are set before the screen starts, since LocalApiServer answers 404 to
            // any method with no answer set.
            server.answer("com.calrevex.mobile.order.myTicketOrderList", 200,
                    "<data><order><tradeno>T1</tradeno><ordertype>ticket</ordertype><moviename>Hero</moviename>"
                            + "<cinemaname>Grand Cinema</cinemaname><playtime>2026-12-20 19:30</playtime>"
                            + "<status>success</status></order></data>");
            server.answer("com.calrevex.mobile.order.orderDetail", 200,
                    "<data><ticketOrder><orderid>9</orderid><tradeno>T1</tradeno><ordertype>ticket</ordertype><moviename>Hero</moviename>"
                            + "<cinemaname>Grand Cinema</cinemaname><status>success</status>"
                            + "<passmsg>Pickup code 12345678</passmsg></ticketOrder></data>");
            CalrevexApp app = AppStart.agreed();
            // Sign-in must come before the activity starts; a signed-out user is sent to login
            // instead, as MyOrdersSignInTest shows.
            ScreenSupport.signIn();
            // as the user centre's "my orders" row starts it
            MoreOrderActivity orders = Robolectric.buildActivity(MoreOrderActivity.class,
                    new Intent(app, MoreOrderActivity.class)).setup().get();
            // the first order opens in full; "all orders" shows the list
            TextView movie = orders.findViewById(R.id.tvOrderMovieName);
            // waitFor returns after thirty seconds even when the condition is false, so the next
            // line asserts the same condition to fail clearly.
            LocalApiServer.waitFor(() -> movie.getText().toString().contains("Hero"));
            assertTrue(movie.getText().toString().contains("Hero"));
            // a pickup message that ends with its code shows whole
            assertEquals("Pickup code 12345678",
                    ((TextView) orders.findViewById(R.id.tvOrderTicketSMSInfo1)).getText().toString());
            orders.findViewById(R.id.btnOrderCheckAll).performClick();
            ListView list = orders.findViewById(R.id.more_order_list);
            // The list fills asynchronously after the tap, so the wait polls the text it shows.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(list, "Grand Cinema"));

            // The served name is Hero; the list shows it inside the 《》 brackets.
            assertTrue(ScreenSupport.showsText(list, "《Hero》"));
            assertTrue(ScreenSupport.showsText(list, "Grand Cinema"));
        }
    }
}
