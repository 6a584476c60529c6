/*
 * Builds by hand the drama, show, price and area that the session choice would pass on. It starts
 * YPShowLockSeatActivity through its own launch helper from a bare host activity, then checks the
 * screen that opens. The routes, consent and sign-in are set on AppStart before anything launches,
 * because the screen asks for the seat map of area 71 during setup. Robolectric records a started
 * intent but does not open the activity. So the intent that launch left on the host is taken back
 * and built into the screen, which also exercises the extras launch packed. settle runs after
 * setup, so the assertions see the screen once its requests are answered.
 */
package com.zalnovan.show.chooseseat.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.drama.Drama;
import com.zalnovan.AppStart;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowsAreasResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

/** Job: the seat-lock screen of a show's area opens under the show's name and loads the area's seat map. */
@RunWith(RobolectricTestRunner.class)
public class LockSeatScreenTest {
    @Test
    public void opensAreaSeatMapUnderShowName() throws Exception {
        AppStart.serve();
        // The seat map is the three-seat list shared with LockSeatsTest: two seats with status 1
        // and one with status 3, all under sales plan 301.
        AppStart.ROUTES.put("/area/71/seats", LockSeatsTest.SEATS);
        AppStart.ROUTES.put("/userSeatRecord/query", "{\"code\":\"200\",\"data\":{\"tpSeatIdList\":[]}}");
        AppStart.agreed();
        AppStart.signIn();

        Drama drama = new Drama();
        drama.dramaid = "1001";
        drama.dramaname = "Hamlet";
        YPShowsItem show = new YPShowsItem();
        show.showId = 502;
        show.performanceId = 1001;
        show.name = "Hamlet 01-02 19:30";
        YPShowsPrice stalls = new YPShowsPrice();
        stalls.ticketClassId = 11;
        stalls.ticketPrice = new BigDecimal("180");
        stalls.setNum = 1;
        show.prices = new ArrayList<>();
        show.prices.add(stalls);
        YPShowsArea area = new YPShowsArea();
        area.sareaId = 71;
        area.showId = 502;
        area.name = "Stalls";
        area.afterAnalyze();
        YPShowsAreasResponse areas = new YPShowsAreasResponse();
        areas.areas = new ArrayList<>();
        areas.areas.add(area);
        areas.prices = show.prices; // as the session choice hands them on

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPShowLockSeatActivity.launch(host, area, drama, show, areas);
        Intent intent = shadowOf(host).getNextStartedActivity();
        YPShowLockSeatActivity screen = Robolectric.buildActivity(YPShowLockSeatActivity.class, intent).setup().get();
        AppStart.settle();

        assertFalse(screen.isFinishing());
        // The title must be the show's name, "Hamlet 01-02 19:30", not the drama's "Hamlet". It is
        // read from tv_actiontitle inside pink_action_bar, so a screen that titled itself from the
        // drama would fail here.
        assertEquals("Hamlet 01-02 19:30", ((TextView) screen.findViewById(R.id.pink_action_bar).findViewById(R.id.tv_actiontitle)).getText().toString());
        // 71 is area.sareaId, so this passes only if the seat request was built from the area
        // handed to launch.
        assertTrue(AppStart.requested("/area/71/seats"));
        assertNotNull(screen.findViewById(R.id.ss_ssview));
    }
}
