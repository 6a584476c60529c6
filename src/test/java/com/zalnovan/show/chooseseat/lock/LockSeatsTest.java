/*
 * Drives the seat-choosing flow of performance 1001 against fixed JSON answers, down to the order
 * confirmation. openSeats is the shared setup: it registers every route first, then consent and
 * sign-in, launches YPShowChooseSeatActivity from a host activity, builds it from the recorded
 * intent and settles. seatsOf then finds the YPShowLockSeatFragment the activity shows for the
 * only area. Each test taps the YPSeatView inside that fragment and reads the count, price or
 * loading views the fragment updates. Only the seat-map answer varies between tests.
 */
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
    /**
     * The ids chain through these answers. Performance 1001 leads to the /performance/1001 routes,
     * show 502 to /show/502/areas, area 71 to /area/71/seats, and the seats' salesPlanId 301 to
     * the fetchTicketMethods route. Changing one id means changing its route too.
     */
    static final String DRAMA = "{\"code\":\"200\",\"data\":{\"performanceId\":1001,\"name\":\"Hamlet\",\"shopName\":\"Grand Theatre\",\"inventoryCount\":6,\"seatType\":1}}";
    static final String TICKETS = "{\"code\":\"200\",\"data\":[{\"ticketClassId\":11,\"name\":\"Stalls\",\"ticketPrice\":180}]}";
    static final String SHOWS = "{\"code\":\"200\",\"data\":[{\"showId\":502,\"performanceId\":1001,\"startTime\":1893542400000,\"startTimeDateFormatted\":\"01-02\",\"startTimeWeekFormatted\":\"Tue\",\"startTimeTimeFormatted\":\"19:30\",\"hasInventory\":true,\"ticketIdHasInventoryMap\":{\"11\":true}}]}";
    static final String AREAS = "{\"code\":\"200\",\"data\":[{\"sareaId\":71,\"showId\":502,\"name\":\"Stalls\",\"tpId\":9}]}";
    /**
     * Package-visible so LockSeatScreenTest serves the same map. The seats sit in row x=1 at
     * y=1..3. s1 and s2 have status 1, and s3 has status 3, which the first test treats as sold.
     */
    static final String SEATS = "{\"code\":\"200\",\"data\":{\"seatType\":1,\"seatVOList\":["
            + "{\"tpSeatId\":\"s1\",\"x\":1,\"y\":1,\"status\":1,\"seatName\":\"1-1\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180},"
            + "{\"tpSeatId\":\"s2\",\"x\":1,\"y\":2,\"status\":1,\"seatName\":\"1-2\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180},"
            + "{\"tpSeatId\":\"s3\",\"x\":1,\"y\":3,\"status\":3,\"seatName\":\"1-3\",\"ticketClassId\":11,\"salesPlanId\":301,\"ticketPrice\":180}]}}";

    /** Opens the seat map of the show's only area, with the seats served as given. */
    private static YPShowChooseSeatActivity openSeats(String seats) throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/performance/1001;detail=1", DRAMA);
        AppStart.ROUTES.put("/performance/1001/tickets", TICKETS);
        AppStart.ROUTES.put("/performance/1001/shows/", SHOWS);
        AppStart.ROUTES.put("/show/502/areas", AREAS);
        // Only this route takes the caller's JSON, so a test can serve a refused or larger seat
        // map while every other answer stays fixed.
        AppStart.ROUTES.put("/area/71/seats", seats);
        AppStart.ROUTES.put("/userSeatRecord/query", "{\"code\":\"200\",\"data\":{\"tpSeatIdList\":[]}}");
        // Answers the lock sent by "next". The first test finds s1 and s2 in the requests made
        // after the click.
        AppStart.ROUTES.put("/userSeatRecord/insert", "{\"code\":\"200\",\"data\":true}");
        // These two answers carry the order step: the ticket methods of sales plan 301 (the seats'
        // plan) and a real-name limit that needs no real name.
        AppStart.ROUTES.put("/performance/show/salesplan/301/fetchTicketMethods", "{\"code\":\"200\",\"data\":[{\"fetchTicketWayId\":1,\"fetchTypeName\":\"E-ticket\",\"fetchType\":4,\"fee\":0}]}");
        AppStart.ROUTES.put("/realName/getRealNameLimit", "{\"code\":\"200\",\"data\":{\"needRealName\":false,\"maxBuyLimitPerId\":0}}");
        AppStart.agreed();
        AppStart.signIn();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPShowChooseSeatActivity.launch(host, "1001");
        YPShowChooseSeatActivity screen = Robolectric.buildActivity(YPShowChooseSeatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppStart.settle();
        return screen;
    }

    private static YPShowLockSeatFragment seatsOf(YPShowChooseSeatActivity screen) {
        // The tag must match the one the activity gives the fragment. A missing fragment fails
        // this assertion instead of a later NullPointerException.
        YPShowLockSeatFragment seats = (YPShowLockSeatFragment) screen.getSupportFragmentManager().findFragmentByTag("lock_seat_fragment");
        assertNotNull(seats);
        return seats;
    }

    @Test
    public void tappedSeatsAreLockedAndConfirmed() throws Exception {
        YPShowChooseSeatActivity screen = openSeats(SEATS);
        assertTrue(AppStart.requested("/userSeatRecord/query"));
        YPShowLockSeatFragment seats = seatsOf(screen);
        YPSeatView seatView = seats.getView().findViewById(R.id.ss_ssview);
        // The first argument is the seat's place in the row (y-1) and the second is the row (x-1),
        // as the comments here and at the loop below bear out.
        seatView.setSeat(0, 0); // a tap on row 1, seat 1
        seatView.setSeat(1, 0);
        seatView.setSeat(2, 0); // sold: not taken
        TextView count = seats.getView().findViewById(R.id.total_num);
        // The count reads number plus "张". Seat 3 is refused, so three taps give 2, not 3.
        assertEquals("2张", count.getText().toString());

        // total_price_ly is the "next" button. settle lets the lock request be answered before the
        // started intent is read.
        seats.getView().findViewById(R.id.total_price_ly).performClick();
        AppStart.settle();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertNotNull(confirm);
        assertEquals(YPShowConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // requested is given the seat ids rather than a path, so this checks that both tpSeatIds
        // went out in the lock.
        assertTrue(AppStart.requested("s1") && AppStart.requested("s2"));
        // Each name is the area name, a colon and the seatName, in tap order: "Stalls: 1-1", then
        // "Stalls: 1-2".
        ArrayList<String> names = confirm.getStringArrayListExtra("SHOW_SELECTED_TICKET_INFO");
        assertEquals(2, names.size());
        assertEquals("Stalls: 1-1", names.get(0));

        YPShowConfirmOrderActivity order = Robolectric.buildActivity(YPShowConfirmOrderActivity.class, confirm).setup().get();
        AppStart.settle();
        // The confirmation screen joins the names from the intent with a comma and no space.
        assertEquals("Stalls: 1-1,Stalls: 1-2", ((TextView) order.findViewById(R.id.tv_seat_info)).getText().toString());
    }

    /** Rules of the seat map: at most six seats, and seats of one sales plan cost the best price pool of their number. */
    @Test
    public void sixSeatsAtMostPricedByPool() throws Exception {
        // Eight free seats s1..s8 at y=1..8, all in sales plan 301. They also carry tpSalesPlanID
        // "301", the key the pools below are listed under.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            list.append(i > 1 ? "," : "").append("{\"tpSeatId\":\"s").append(i).append("\",\"x\":1,\"y\":").append(i)
                    .append(",\"status\":1,\"seatName\":\"1-").append(i).append("\",\"ticketClassId\":11,\"salesPlanId\":301,\"tpSalesPlanID\":\"301\",\"ticketPrice\":180}");
        }
        // Pools exist only for one seat (180) and two seats (340), so any other number of seats
        // has no pool.
        String pools = "[{\"tpSalesPlanID\":\"301\",\"optimalPricePools\":[{\"totalSetNum\":1,\"optimalTotalPrice\":180},{\"totalSetNum\":2,\"optimalTotalPrice\":340}]}]";
        YPShowLockSeatFragment seats = seatsOf(openSeats("{\"code\":\"200\",\"data\":{\"seatType\":1,\"seatVOList\":[" + list + "],\"optimalPriceResultList\":" + pools + "}}"));
        YPSeatView seatView = seats.getView().findViewById(R.id.ss_ssview);
        TextView count = seats.getView().findViewById(R.id.total_num);
        TextView price = seats.getView().findViewById(R.id.total_price);

        seatView.setSeat(0, 0);
        // One seat matches the one-seat pool of 180, which here equals the seat's own price.
        assertEquals("180", price.getText().toString());
        seatView.setSeat(1, 0);
        assertEquals("2张", count.getText().toString());
        assertEquals("340", price.getText().toString()); // the two-seat pool, not 2 x 180
        seatView.setSeat(1, 0); // a second tap gives the seat back
        assertEquals("1张", count.getText().toString());

        // Seat 1 is already held, so x=1..5 bring the count to 6, and x=6 (seat 7) is the tap that
        // must be refused.
        for (int x = 1; x < 7; x++) {
            seatView.setSeat(x, 0); // seats 2 to 7: the seventh is refused
        }
        assertEquals("6张", count.getText().toString());
        assertEquals("0", price.getText().toString()); // no pool is priced for six seats
    }

    /** Once the seats and the user's seat record have loaded, no loading view covers the seat map. */
    @Test
    public void loadedSeatMapIsNotCoveredByLoading() throws Exception {
        YPShowLockSeatFragment seats = seatsOf(openSeats(SEATS));
        assertTrue(AppStart.requested("/userSeatRecord/query"));
        // The loading view is expected to be GONE, not just INVISIBLE, once both the seat map and
        // the empty seat record are in.
        assertEquals(android.view.View.GONE, seats.getView().findViewById(R.id.common_loading).getVisibility());
    }

    /** A seat map the server refuses shows the server's message, and no seat record is asked for. */
    @Test
    public void refusedSeatMapShowsServerMessage() throws Exception {
        YPShowLockSeatFragment seats = seatsOf(openSeats("{\"code\":\"500\",\"msg\":\"Sales closed\"}"));
        // With code 500 the seat map never loads, and the seat record is asked for only after it
        // does.
        assertFalse(AppStart.requested("/userSeatRecord/query"));
        assertTrue(shows(seats.getView(), "Sales closed"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly and that isShown.
     * isShown needs the view and all its ancestors visible, so a hidden error text does not count.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
