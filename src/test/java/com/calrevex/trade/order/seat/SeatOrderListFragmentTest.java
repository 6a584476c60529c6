/*
 * Checks that clicking an action button on a seat order in the movie orders tab of
 * YPMyOrderActivity starts exactly one activity, opened on the button's action URL. The orders
 * screen is built against a local server. A new SeatOrderAdapter is then wired to the movie order
 * fragment's event handling. An order carrying a pay button is pushed through the adapter's
 * actionClicks stream.
 */
package com.calrevex.trade.order.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.main.order.YPMyOrderActivity;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderNew;
import com.meituan.android.movie.tradebase.seatorder.model.NodeOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The movie orders list of "my orders". */
@RunWith(RobolectricTestRunner.class)
public class SeatOrderListFragmentTest {

    @Test
    public void anOrdersButtonOpensOneScreen() throws Exception {
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            YPMyOrderActivity orders = Robolectric.buildActivity(YPMyOrderActivity.class,
                    new Intent(app, YPMyOrderActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            SeatOrderAdapter adapter = new SeatOrderAdapter(orders);
            // Subscribing a new adapter lets the test send clicks without laying out any order
            // list.
            orders.movieOrderFragment.subscribeAdapterEvents(adapter);

            MovieSeatOrder order = new MovieSeatOrder();
            order.setId(7L);
            order.setOrder(new NodeOrder());
            MovieSeatOrderNew.ActionType pay = new MovieSeatOrderNew.ActionType();
            pay.text = "去支付";
            pay.actionUrl = "calrevex://com.calrevex.movie/movie/submitorder?orderId=7";
            order.setContentButton(pay);
            // Emits the click directly on actionClicks, as a tap on the button would.
            adapter.actionClicks.onNext(order);
            shadowOf(Looper.getMainLooper()).idle();

            // Idling above lets the subscription's handling run, so the started activity is
            // already recorded.
            Intent opened = shadowOf(orders).getNextStartedActivity();
            assertEquals(pay.actionUrl, String.valueOf(opened.getData()));
            // A second started activity would mean the single click was handled more than once.
            assertNull(shadowOf(orders).getNextStartedActivity());
        }
    }
}
