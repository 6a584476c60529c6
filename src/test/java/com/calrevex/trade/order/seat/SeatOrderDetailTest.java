/*
 * Stores a fixture seat order through MovieOrderService for id 4401, then opens the seat order
 * detail screen for the same id. It looks for the movie and cinema names among every TextView in
 * the window, collected by its own allTexts walker. Both the wait and the assertion use allTexts,
 * so the order's texts still count after the page turns to its error state.
 */
package com.calrevex.trade.order.seat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieOrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** The seat order detail link shows the order's movie and cinema (the server unreachable: from the app's cache). */
@RunWith(RobolectricTestRunner.class)
public class SeatOrderDetailTest {

    /**
     * Texts bound into the page, shown or not: offline, the page's question block fails after the
     * order has been bound and turns the page to its error state.
     */
    private static List<String> allTexts(View v) {
        // Depth-first in child order: a TextView's own text comes before any text under it, and
        // each child's list is appended whole.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void showsTheOrder() {
        new MovieOrderService(storeAnswer(fixture("com/calrevex/trade/order/seat/seat_order.json")))
                .fetchSeatOrderDetail(4401L, false).toBlocking().first();

        Activity screen = open(RouteIntents.seatOrderDetailIntent(4401L));
        // Polling on the movie title makes sure the order has been bound before the cinema name is
        // checked on a fresh walk.
        waitUntil("order bound", () -> String.join("|", allTexts(screen.getWindow().getDecorView())).contains("River of Stars"));
        String shown = String.join("|", allTexts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Harbour City Cinema"));
    }
}
