/*
 * First calls MovieDealService through storeAnswer, so the deal_list.json fixture is saved in the
 * app's response cache under the key for cinema 88. It then opens the deal list for that cinema
 * and expects the cached deals and cinema name on screen.
 */
package com.calrevex.trade.deal;

import android.app.Activity;
import android.widget.ListView;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cinema's snack deal list shows the deals the server (here: the app's cache) lists. */
@RunWith(RobolectricTestRunner.class)
public class DealListTest {

    @Test
    public void showsTheCinemasDeals() {
        // toBlocking().first() finishes the call before the screen opens. The arguments must match
        // what the screen asks for, or the cache key differs.
        new MovieDealService(storeAnswer(fixture("com/calrevex/trade/deal/deal_list.json")))
                .getDealListDefault(88L, false).toBlocking().first();

        Activity screen = open(RouteIntents.dealListIntent(88L));
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        waitUntil("deal list", () -> loading.getState() == MovieLoadingLayoutBase.STATE_CONTENT);

        ListView list = screen.findViewById(R.id.pull_to_refresh_content);
        // A ListView creates its rows only on layout: measure with unspecified specs, then a 4000
        // px tall layout, lets texts see the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The joined text also serves as the failure message of the checks below.
        String shown = String.join("|", texts(list));
        assertTrue(shown, shown.contains("Popcorn for two"));
        assertTrue(shown, shown.contains("Cola set"));
        assertEquals("Harbour City Cinema", screen.getTitle().toString());
    }
}
