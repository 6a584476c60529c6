/*
 * Checks that the movie order detail screen builds one ticket-code page per seat and rebuilds them
 * when the same order is loaded again with fewer seats. The order JSON comes from the AppStart
 * route table, so the test swaps the route body and then posts an EventBus event to make the
 * screen fetch again. AppStart.settle runs after each load, before the pager count is read.
 */
package com.zalnovan.mine.order;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.zalnovan.AppStart;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: a movie order's detail shows one ticket code page per seat, and follows the order when it is reloaded. */
@RunWith(RobolectricTestRunner.class)
public class MovieOrderDetailTest {
    /**
     * Wraps the seat list in a successful response for order 770. Both loads share everything
     * else, so any change in page count can come only from seatInfo.
     */
    private static String order(String seats) {
        return "{\"code\":\"200\",\"data\":{\"orderId\":\"770\",\"status\":6,\"totalPrice\":\"6000\",\"realPaymentPrice\":\"6000\",\"movieInfo\":{\"seatInfo\":[" + seats + "]}}}";
    }

    @Test
    public void swipesTheCodesOfAReloadedOrderWithFewerSeats() throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/gwapp/api/v1/orders/770", order("{\"seatLable\":\"3排5座\",\"code\":\"A:1\"},{\"seatLable\":\"3排6座\",\"code\":\"B:2\"},{\"seatLable\":\"3排7座\",\"code\":\"C:3\"}"));
        AppStart.agreed();
        AppStart.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YPMyOrderDetailActivity.class);
        intent.putExtra("orderId", "770");
        YPMyOrderDetailActivity screen = Robolectric.buildActivity(YPMyOrderDetailActivity.class, intent).setup().get();
        AppStart.settle();
        ViewPager codes = screen.findViewById(R.id.code_view_pager);
        // Three seats in the first response give three code pages.
        assertEquals(3, codes.getAdapter().getCount());

        // a seat was refunded: the order comes back with two seats
        AppStart.ROUTES.put("/gwapp/api/v1/orders/770", order("{\"seatLable\":\"3排5座\",\"code\":\"A:1\"},{\"seatLable\":\"3排6座\",\"code\":\"B:2\"}"));
        // The screen is never rebuilt; the reload is triggered by this event alone. The ViewPager
        // found before the reload is read again, so a count of 2 shows that this existing pager
        // was refreshed.
        EventBus.getDefault().post(new EventDeliverModel(26, null));
        AppStart.settle();
        assertEquals(2, codes.getAdapter().getCount());

        // Page 1 is the last of the two remaining pages. Its dot must be enabled, which shows the
        // dot row follows the shortened list and the current page.
        codes.setCurrentItem(1);
        ViewGroup dots = screen.findViewById(R.id.code_dots_container);
        assertTrue(dots.getChildAt(1).isEnabled());
    }
}
