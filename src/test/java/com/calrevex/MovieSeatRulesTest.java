/*
 * Signs in, opens a seat map straight from a RouteIntents seat intent and checks two rules against
 * a StandInServer. Choosing seats 4-1 and 4-3 leaves 4-2 empty between them, which is refused with
 * the middle-empty toast and no order request. Swapping 4-3 for 4-2 then creates an order whose
 * total the server records. A fresh seat map for the same session must show the two ordered seats
 * taken and 4-3 still free.
 */
package com.calrevex;

import static com.calrevex.MovieWalkTest.seat;
import static com.calrevex.MovieWalkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrevex.base.UserManager;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatSubmitBlock;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.Catalogue;
import server.StandInServer;

/** The seat rules on another cinema's session than the walk's, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MovieSeatRulesTest {

    /** A lone empty seat between chosen ones is refused with the app's message; seats ordered are taken on the next seat map. */
    @Test
    public void seatGapIsRefusedAndOrderedSeatsAreTakenOnTheNextSeatMap() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            MemberWalkTest.signIn(MemberWalkTest.openLoginFromMeTab(main), "13800000001", "movie2026");
            ProgramStartTest.waitUntil(() -> UserManager.getInstance().isLoggedIn());
            // the Jing'an cinema's session of the walk's movie, in a smaller hall
            Activity seats = MovieWalkTest.start(RouteIntents.selectSeatIntent("60004", Catalogue.day("2026-12-16"), 302));
            MovieSeatView map = seats.findViewById(R.id.seat_area);
            // regions stays null until the seat data arrives, and tap cannot find a seat before
            // then.
            ProgramStartTest.waitUntil(() -> map.regions != null);
            tap(map, "4-1");
            tap(map, "4-3");
            // Cleared so that the wait below sees only the toast this submit raises.
            ShadowToast.reset();
            submit(seats);
            ProgramStartTest.waitUntil(() -> ShadowToast.getLatestToast() != null);
            ProgramStartTest.print("a gap between the seats", ShadowToast.getLatestToast().getView());
            assertTrue(MemberWalkTest.shows(ShadowToast.getLatestToast().getView(),
                    seats.getString(R.string.movie_seat_middle_empty_tip)));
            // The server must have seen no createorder path, so the refusal happened in the app
            // before any request was sent.
            assertTrue(!ShowWalkTest.seen(server, "/createorder/"));

            // Tapping 4-3 again unselects it, and adding 4-2 leaves 4-1 and 4-2 side by side with
            // no gap.
            tap(map, "4-3");
            tap(map, "4-2");
            // This is the order count before the submit; the wait below ends once the count grows.
            int orders = server.catalogue.list("orders").size();
            Thread.sleep(500); // the submit button takes one tap in 400 ms of real time
            submit(seats);
            ProgramStartTest.waitUntil(() -> { synchronized (server.catalogue) { return server.catalogue.list("orders").size() > orders; } });
            assertEquals(78.0, MovieWalkTest.last(server.catalogue.list("orders")).get("total").getAsDouble(), 0); // 2 x 39

            Activity again = MovieWalkTest.start(RouteIntents.selectSeatIntent("60004", Catalogue.day("2026-12-16"), 302));
            MovieSeatView next = again.findViewById(R.id.seat_area);
            ProgramStartTest.waitUntil(() -> next.regions != null);
            ProgramStartTest.print("the next seat map", again.getWindow().getDecorView());
            // Status 2 marks the two ordered seats as taken, while 4-3, never ordered, keeps
            // status 1.
            assertEquals(2, seat(next, "4-1").seatStatus);
            assertEquals(2, seat(next, "4-2").seatStatus);
            assertEquals(1, seat(next, "4-3").seatStatus);
        }
    }

    private static void submit(Activity seats) {
        ((MovieSeatSubmitBlock) seats.findViewById(R.id.submit)).submitButton.performClick();
        // Idles after the click so the work the submit posts has run before the caller's checks.
        MemberWalkTest.idle();
    }
}
