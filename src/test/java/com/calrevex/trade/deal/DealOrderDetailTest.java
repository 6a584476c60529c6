/*
 * Stores a fixture deal order through MovieDealService for id 6601, then opens the deal order
 * detail screen for that same id. It waits for the screen's loading layout to reach its content
 * state. It then searches the joined texts of the whole window for the deal name and the cinema
 * address. The id in the fetch and the id in the intent must match for the screen to read this
 * order.
 */
package com.calrevex.trade.deal;

import android.app.Activity;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieDealService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.texts;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * The snack order detail link shows the order: its deal and the cinema to collect it at (the
 * server unreachable, the app's cached copy of the order).
 */
@RunWith(RobolectricTestRunner.class)
public class DealOrderDetailTest {

    @Test
    public void showsTheOrder() {
        // Blocking on the first emission makes the stored answer land before the screen is opened.
        new MovieDealService(storeAnswer(fixture("com/calrevex/trade/deal/deal_order.json")))
                .fetchDealOrderDetail(6601L, false).toBlocking().first();

        Activity screen = open(RouteIntents.dealOrderDetailIntent(6601L));
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        // The order binds asynchronously, so the test polls the layout's state instead of
        // asserting at once.
        waitUntil("order shown", () -> loading.getState() == MovieLoadingLayoutBase.STATE_CONTENT);
        // The texts are joined with | into one string, so a failed assertion prints everything the
        // screen showed.
        String shown = String.join("|", texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Popcorn for two"));
        assertTrue(shown, shown.contains("1 Quay Road"));
    }
}
