package com.zalnovan.show.chooseseat.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.pay.drama_order.YPShowConfirmOrderActivity;
import com.zalnovan.AppStart;
import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job: in a show's only area the user taps seats, and "next" locks them and opens the order confirmation with those seats. */
@RunWith(RobolectricTestRunner.class)
public class LockSeatsTest {
    static final String DRAMA = "{\"code\":\"200\",\"data\":{\"performanceId\":1001,\"name\":\"Hamlet\",\"shopName\":\"Grand Theatre\",\"inventoryCount\":6,\"seatType\":1}}";
    static final String TICKETS = "{\"code\":\"200\",\"data\":[{\"ticketClassId\":11,\"name\":\"Stalls\",\"ticketPrice\":180}]}";
    static final String SHOWS = "{\"code\":\"200\",\"data\":[{\"showId\":502,\"performanceId\":1001,\"startTime\":1893542400000,\"startTimeDateFormatted\":\"01-02\",\"startTimeWeekFormatted\":\"Tue\",\"startTimeTimeFormatted\":\"19:30\",\"hasInventory\":true,\"ticketIdHasInventoryMap\":{\"11\":true}}]}";
    static final String AREAS = "{\"code\":\"200\",\"data\":[{\"sareaId\":71,\"showId\":502,\"name\":\"Stalls\",\"tpId\":9}]}";
    static final String SEATS = "{\"code\":\"200\",\"data\":{\"seatType\":1,\"seatVOList\":["
            + "{\"tpSeatId\":\"s1\",\"x\":1,\"y\":1,\"status\":1,\"seatName\":\"1-1\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180},"
            + "{\"tpSeatId\":\"s2\",\"x\":1,\"y\":2,\"status\":1,\"seatName\":\"1-2\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180},"
            + "{\"tpSeatId\":\"s3\",\"x\":1,\"y\":3,\"status\":3,\"seatName\":\"1-3\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180}]}}";

    @Test
    public void tappedSeatsAreLockedAndConfirmed() throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/performance/1001;detail=1", DRAMA);
        AppStart.ROUTES.put("/performance/1001/tickets", TICKETS);
        AppStart.ROUTES.put("/performance/1001/shows/", SHOWS);
        AppStart.ROUTES.put("/show/502/areas", AREAS);
        AppStart.ROUTES.put("/area/71/seats", SEATS);
        AppStart.ROUTES.put("/userSeatRecord/query", "{\"code\":\"200\",\"data\":{\"tpSeatIdList\":[]}}");
        AppStart.ROUTES.put("/userSeatRecord/insert", "{\"code\":\"200\",\"data\":true}");
        AppStart.ROUTES.put("/performance/show/salesplan/301/fetchTicketMethods", "{\"code\":\"200\",\"data\":[{\"fetchTicketWayId\":1,\"fetchTypeName\":\"E-ticket\",\"fetchType\":4,\"fee\":0}]}");
        AppStart.ROUTES.put("/realName/getRealNameLimit", "{\"code\":\"200\",\"data\":{\"needRealName\":false,\"maxBuyLimitPerId\":0}}");
        AppStart.agreed();
        AppStart.signIn();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPShowChooseSeatActivity.launch(host, "1001");
        final YPShowChooseSeatActivity screen = Robolectric.buildActivity(YPShowChooseSeatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.idleUntil(10000, () -> AppStart.requested("/userSeatRecord/query")));
        AppStart.idleUntil(300, () -> false);
        final YPShowLockSeatFragment seats = (YPShowLockSeatFragment) screen.getSupportFragmentManager().findFragmentByTag("lock_seat_fragment");
        assertNotNull(seats);
        YPSeatView seatView = seats.getView().findViewById(R.id.ss_ssview);
        seatView.setSeat(0, 0); // a tap on row 1, seat 1
        seatView.setSeat(1, 0);
        seatView.setSeat(2, 0); // sold: not taken
        TextView count = seats.getView().findViewById(R.id.total_num);
        assertEquals("2张", count.getText().toString());

        seats.getView().findViewById(R.id.total_price_ly).performClick();
        final Intent[] confirm = new Intent[1];
        assertTrue(AppStart.idleUntil(10000, () -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && YPShowConfirmOrderActivity.class.getName().equals(started.getComponent().getClassName())) {
                confirm[0] = started;
            }
            return confirm[0] != null;
        }));
        assertTrue(AppStart.requested("s1") && AppStart.requested("s2"));
        ArrayList<String> names = confirm[0].getStringArrayListExtra("SHOW_SELECTED_TICKET_INFO");
        assertEquals(2, names.size());
        assertEquals("Stalls: 1-1", names.get(0));
    }
}
