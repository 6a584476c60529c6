package com.zalnovan.show.chooseseat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** Job: buying tickets for a show starts with the choice of session; the first one not sold out is chosen and its areas offered. */
@RunWith(RobolectricTestRunner.class)
public class ChooseShowSessionTest {
    static final String DRAMA = "{\"code\":\"200\",\"data\":{\"performanceId\":1001,\"name\":\"Hamlet\",\"shopName\":\"Grand Theatre\",\"inventoryCount\":6,\"seatType\":1}}";
    static final String TICKETS = "{\"code\":\"200\",\"data\":[{\"ticketClassId\":11,\"name\":\"VIP\",\"ticketPrice\":380},{\"ticketClassId\":12,\"name\":\"Stalls\",\"ticketPrice\":180}]}";
    static final String SHOWS = "{\"code\":\"200\",\"data\":["
            + "{\"showId\":501,\"performanceId\":1001,\"startTime\":1893456000000,\"startTimeDateFormatted\":\"01-01\",\"startTimeWeekFormatted\":\"Mon\",\"startTimeTimeFormatted\":\"19:30\",\"hasInventory\":false,\"ticketClassIds\":[11,12],\"ticketIdHasInventoryMap\":{\"11\":true,\"12\":false}},"
            + "{\"showId\":502,\"performanceId\":1001,\"areaSvg\":\"<svg><rect id='B1'/></svg>\",\"startTime\":1893542400000,\"startTimeDateFormatted\":\"01-02\",\"startTimeWeekFormatted\":\"Tue\",\"startTimeTimeFormatted\":\"19:30\",\"hasInventory\":true,\"ticketClassIds\":[11,12],\"ticketIdHasInventoryMap\":{\"11\":true,\"12\":false}}]}";
    static final String AREAS = "{\"code\":\"200\",\"data\":[{\"sareaId\":71,\"showId\":502,\"name\":\"Stalls\"},{\"sareaId\":72,\"showId\":502,\"name\":\"Balcony\"}]}";

    @Test
    public void chosenSessionOffersItsAreas() throws Exception {
        final YPShowChooseSeatActivity screen = openSessionChoice(SHOWS, Map.of("/show/502/areas", AREAS)).get();

        AppStart.settle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(YPShowChooseSeatActivity.SELECT_AREA_TAG));
        TextView time = screen.findViewById(R.id.tv_time);
        assertEquals("01-02Tue19:30", time.getText().toString());
        assertFalse(AppStart.requested("/show/501/areas"));
    }

    /** Tapping an area on the map opens its seats, though an area listed before it has no map id. */
    @Test
    public void tappedAreaOpensPastAnAreaWithoutMapId() throws Exception {
        YPShowChooseSeatActivity screen = openSessionChoice(SHOWS, Map.of("/show/502/areas", AREAS.replace("\"Balcony\"", "\"Balcony\",\"rectId\":\"B1\""))).get();
        AppStart.settle();
        java.lang.reflect.Field tap = YPShowChooseSeatAreaFragment.class.getDeclaredField("mOnSVGClickListener");
        tap.setAccessible(true);
        ((YPShowChooseSeatAreaFragment.OnSVGClickListener) tap.get(screen.getSupportFragmentManager().findFragmentByTag(YPShowChooseSeatActivity.SELECT_AREA_TAG))).onSVGClick("b1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("lock_seat_fragment"));
    }

    /** The areas' map is drawn from the session's picture once the areas have opened. */
    @Test
    public void openedAreasDrawTheSessionMap() throws Exception {
        YPShowChooseSeatActivity screen = openSessionChoice(SHOWS, Map.of("/show/502/areas", AREAS)).get();
        AppStart.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.webkit.WebView map = screen.findViewById(R.id.webview_section);
        assertTrue(shadowOf(map).getLastLoadDataWithBaseURL().data.contains("<rect id='B1'/>"));
    }

    /** Leaving the session choice just after the areas open, before their map is drawn, closes it cleanly. */
    @Test
    public void leavingJustAfterAreasOpenIsClean() throws Exception {
        ActivityController<YPShowChooseSeatActivity> screen = openSessionChoice(SHOWS, Map.of("/show/502/areas", AREAS));
        AppStart.settle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(YPShowChooseSeatActivity.SELECT_AREA_TAG));

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** More than six sessions show the month calendar; when the areas fail to load, retry keeps one page per month. */
    @Test
    public void retryAfterFailedAreasKeepsOnePagePerMonth() throws Exception {
        StringBuilder shows = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            shows.append(i > 0 ? "," : "").append("{\"showId\":").append(601 + i).append(",\"performanceId\":1001,\"startTime\":").append(1893499200000L + i * 86400000L)
                    .append(",\"startTimeDateFormatted\":\"01-0").append(i + 1).append("\",\"startTimeWeekFormatted\":\"\",\"startTimeTimeFormatted\":\"19:30\",\"hasInventory\":true,\"ticketClassIds\":[11],\"ticketIdHasInventoryMap\":{\"11\":true}}");
        }
        YPShowChooseSeatActivity screen = openSessionChoice("{\"code\":\"200\",\"data\":[" + shows + "]}", Map.of()).get();
        AppStart.settle();
        assertTrue(AppStart.requested("/show/601/areas"));

        AppStart.ROUTES.put("/show/601/areas", AREAS);
        screen.findViewById(R.id.common_loading).performClick();
        AppStart.settle();
        ViewPager months = screen.findViewById(R.id.theatre_pager);
        assertEquals(1, months.getAdapter().getCount());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(YPShowChooseSeatActivity.SELECT_AREA_TAG));
    }

    /**
     * Serves the drama 1001 with its tickets, the given sessions and any more routes, then a signed-in
     * user starts buying tickets for it: the session choice opens as the drama's page starts it.
     */
    private static ActivityController<YPShowChooseSeatActivity> openSessionChoice(String shows, Map<String, String> moreRoutes) throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/performance/1001;detail=1", DRAMA);
        AppStart.ROUTES.put("/performance/1001/tickets", TICKETS);
        AppStart.ROUTES.put("/performance/1001/shows/", shows);
        AppStart.ROUTES.putAll(moreRoutes);
        AppStart.agreed();
        AppStart.signIn();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPShowChooseSeatActivity.launch(host, "1001");
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(YPShowChooseSeatActivity.class, next).setup();
    }
}
