/*
 * Drives the merchant list screen with two hand-built cinemas passed in the route intent, so no
 * server is involved. One test reads the rendered texts and taps a row. It checks, through
 * Robolectric's record of started activities, that the cinema page link carries the tapped
 * cinema's id. The other test calls the adapter's getView directly with a reused row. It checks
 * that the click target follows the row's rebound data, not the cinema the row was first bound to.
 */
package com.calrevex.trade.deal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A deal sold at several cinemas lists them (as the deal detail and deal order pages open the
 * list: RouteIntents.moreMerchantListIntent); tapping one opens that cinema's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantListTest {

    /**
     * Fills only the fields the rows and the link use; every cinema gets the same phone because no
     * assertion reads it.
     */
    private static MovieCinema cinema(long id, String name, String addr) {
        MovieCinema c = new MovieCinema();
        c.cinemaId = id;
        c.name = name;
        c.addr = addr;
        c.tel = "010-8888";
        return c;
    }

    @Test
    public void listsTheCinemasAndOpensTheOneTapped() {
        ArrayList<MovieCinema> merchants = new ArrayList<>();
        merchants.add(cinema(11L, "Star Cinema", "1 Quay Road"));
        merchants.add(cinema(12L, "Moon Cinema", "9 Hill Street"));

        Activity screen = open(RouteIntents.moreMerchantListIntent(merchants));
        String shown = String.join("|", texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Star Cinema") && shown.contains("1 Quay Road"));
        assertTrue(shown, shown.contains("Moon Cinema") && shown.contains("9 Hill Street"));

        ListView list = screen.findViewById(R.id.list);
        // row 0 is the header with the count of cinemas
        View second = list.getChildAt(2);
        // Position 2 is Moon Cinema (id 12), since the first cinema sits at 1 after the header.
        // performClick runs the listener synchronously, so the started intent is already recorded
        // on the next line.
        second.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The cinema page is reached through a URI: the path picks the screen, and the id travels
        // as the cinemaId query parameter, compared as the string "12".
        assertEquals("/movie/poicinema", next.getData().getPath());
        assertEquals("12", next.getData().getQueryParameter("cinemaId"));
    }

    @Test
    public void aRecycledRowOpensTheCinemaItNowShows() {
        ArrayList<MovieCinema> merchants = new ArrayList<>();
        merchants.add(cinema(11L, "Star Cinema", "1 Quay Road"));
        merchants.add(cinema(12L, "Moon Cinema", "9 Hill Street"));
        Activity screen = open(RouteIntents.moreMerchantListIntent(merchants));
        ListView list = screen.findViewById(R.id.list);

        // the list hands the first cinema's row back for the second cinema, as it does on a scroll
        View row = list.getAdapter().getView(1, null, list);
        // Position 1 binds Star Cinema (id 11) into a fresh row, and that same row is then rebound
        // to position 2. If the listener kept the cinema from the first bind, this click would
        // open 11, so expecting 12 shows it reads the row's current cinema.
        View recycled = list.getAdapter().getView(2, row, list);
        recycled.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("12", next.getData().getQueryParameter("cinemaId"));
    }
}
