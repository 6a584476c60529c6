/*
 * Builds three variants of one cached seat order by rewriting the id, payStatus and fixStatus
 * fields of a fixture. It stores each variant through MovieOrderService, then opens the seat pay
 * result page for that id. The shows helper walks the window for a visible view of a given type,
 * which is how the tests tell the order status view from the failure view. The ticketed case
 * instead waits for the page to finish and checks the intent it started.
 */
package com.calrevex.trade.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.payresult.seat.view.FailedResultView;
import com.meituan.android.movie.tradebase.payresult.seat.view.OrderResultView;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieOrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seat order's pay result page follows the order (here from the app's cache, the server being
 * unreachable): a ticketed order goes on to the order and the page closes; an unpaid order shows
 * its pay status; a paid order whose ticket failed shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatPayResultTest {

    private static MovieSeatPayResultActivity resultPage(long orderId, int payStatus, int fixStatus) {
        // Plain text replace only matches if the fixture spells these fields exactly so, with no
        // spaces, and each replace rewrites every occurrence. Example: orderId 5101 turns "id":0
        // into "id":5101.
        String json = fixture("com/calrevex/trade/pay/seat_order_paid.json")
                .replace("\"id\":0", "\"id\":" + orderId)
                .replace("\"payStatus\":1", "\"payStatus\":" + payStatus)
                .replace("\"fixStatus\":1", "\"fixStatus\":" + fixStatus);
        // Blocking here makes sure the order is stored before the page asks for it.
        new MovieOrderService(storeAnswer(json)).fetchSeatOrderDetail(orderId, false).toBlocking().first();
        return open(RouteIntents.seatPayResultIntent(orderId));
    }

    /**
     * Depth-first search that returns at the first match. Only the matching view's own visibility
     * is tested, so a visible view inside a GONE parent still counts.
     */
    private static boolean shows(View v, Class<?> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ticketedOrderGoesOnToTheOrder() {
        // Arguments (5101, 1, 1) give the paid and ticketed case this test names; the page is
        // expected to close after starting the order.
        MovieSeatPayResultActivity page = resultPage(5101L, 1, 1);
        waitUntil("page closes", page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("5101", next.getData().getQueryParameter("orderId"));
        // The extra defaults to false here, so the check fails if the page leaves the "order" flag
        // out.
        assertTrue(next.getBooleanExtra("order", false));
    }

    @Test
    public void unpaidOrderShowsItsStatus() {
        // Status 0 for both fields is the unpaid case. The page must still be open once its status
        // view has appeared.
        MovieSeatPayResultActivity page = resultPage(5102L, 0, 0);
        View root = page.getWindow().getDecorView();
        waitUntil("order status", () -> shows(root, OrderResultView.class));
        assertFalse(page.isFinishing());
    }

    @Test
    public void failedTicketShowsTheFailure() {
        // payStatus 1 with fixStatus 2 is the paid-but-ticket-failed case this test names.
        MovieSeatPayResultActivity page = resultPage(5103L, 1, 2);
        View root = page.getWindow().getDecorView();
        waitUntil("failure view", () -> shows(root, FailedResultView.class));
        assertFalse(page.isFinishing());
    }
}
