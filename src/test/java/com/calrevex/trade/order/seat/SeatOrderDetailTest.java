package com.calrevex.trade.order.seat;

import android.app.Activity;

import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieOrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.texts;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** The seat order detail link shows the order's movie, cinema and seats. */
@RunWith(RobolectricTestRunner.class)
public class SeatOrderDetailTest {

    @Test
    public void showsTheOrder() {
        new MovieOrderService(storeAnswer(fixture("com/calrevex/trade/order/seat/seat_order.json")))
                .fetchSeatOrderDetail(4401L, false).toBlocking().first();

        try { System.out.println("PROBE2 " + MovieOrderService.create().fetchSeatOrderDetail(4401L, false).toBlocking().first().data.getMovieName()); } catch (Throwable t) { t.printStackTrace(System.out); }
        Activity screen = open(RouteIntents.seatOrderDetailIntent(4401L));
        try { waitUntil("order shown", () -> String.join("|", texts(screen.getWindow().getDecorView())).contains("River of Stars")); } catch (AssertionError e) { System.out.println("PROBE " + texts(screen.getWindow().getDecorView())); throw e; }
        String shown = String.join("|", texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Harbour City Cinema"));
    }
}
