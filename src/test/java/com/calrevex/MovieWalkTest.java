/*
 * Taps a home movie through its detail, cinema list, a cinema's sessions, the seat map, order
 * confirmation and the pay page, in Robolectric against a StandInServer. At each step it checks
 * the screen's text and the server's catalogue. Every new screen comes from next, which takes the
 * intent the app last recorded and starts it, and waitUntil holds each check until that screen's
 * data has arrived. Its static helpers for signing in, starting the next screen, tapping seats and
 * reading a screen's text serve the other walk tests too.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.trade.pay.MoviePaySeatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.movie.tradebase.pay.view.MoviePayOrderSubmitBlock;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatSubmitBlock;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * A movie from the home tab as a user taps through it, on the servers' stand-in: the movie's
 * detail, the cinemas that show it on the first date, a cinema's sessions, the seat map of the
 * first session (sold seats taken), seats chosen up to the limit the app allows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MovieWalkTest {

    @Test
    public void aHomeMovieLeadsToItsCinemasSessionsAndSeatMap() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = signedIn();
            ViewGroup hot = homeMovies(main);
            ProgramStartTest.print("home tab", main.getWindow().getDecorView());
            // Index 0 of movie_content is the first of the three home movies.
            assertEquals("星河归途", ((TextView) hot.getChildAt(0).findViewById(R.id.name)).getText().toString());
            hot.getChildAt(0).performClick();

            Activity detail = next();
            // the detail's blocks load in turn: information, cast and stills, then comments
            ProgramStartTest.waitUntil(() -> texts(detail).contains("画面壮阔，结尾哭了。"));
            ProgramStartTest.print("movie detail", detail.getWindow().getDecorView());
            assertTrue(texts(detail).contains("陈墨"));
            assertTrue(texts(detail).contains("画面壮阔，结尾哭了。"));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.movie_detail_buy).getVisibility());
            detail.findViewById(R.id.movie_detail_buy).performClick();

            Activity cinemas = next();
            // The wait ends once a visible view of that simple name exists, and the click below
            // takes the first one found depth-first.
            ProgramStartTest.waitUntil(() -> find(cinemas.getWindow().getDecorView(), "MovieCinemaMovieItemView") != null);
            ProgramStartTest.print("cinemas of the movie", cinemas.getWindow().getDecorView());
            // today only the Xuhui cinema shows it in Shanghai (the Jing'an one tomorrow)
            assertTrue(texts(cinemas).contains("星光影城(徐汇店)"));
            assertTrue(!texts(cinemas).contains("长街电影院"));
            find(cinemas.getWindow().getDecorView(), "MovieCinemaMovieItemView").performClick();

            Activity cinema = next();
            ProgramStartTest.waitUntil(() -> find(cinema.getWindow().getDecorView(), "MovieShowItemView") != null);
            ProgramStartTest.print("cinema sessions", cinema.getWindow().getDecorView());
            // Both session times must show. The click takes the first MovieShowItemView, which the
            // confirmation checks later tie to the 14:30 session.
            assertTrue(texts(cinema).contains("14:30") && texts(cinema).contains("19:00"));
            find(cinema.getWindow().getDecorView(), "MovieShowItemView").performClick();

            Activity seats = next();
            MovieSeatView map = seats.findViewById(R.id.seat_area);
            // The seat map's regions arrive asynchronously, and seat and tap both need them.
            ProgramStartTest.waitUntil(() -> map.regions != null);
            ProgramStartTest.print("seat map", seats.getWindow().getDecorView());
            assertEquals(2, seat(map, "3-5").seatStatus); // sold in the data file
            for (String id : new String[]{"5-1", "5-2", "5-3", "5-4"}) {
                // The four taps select 5-1 to 5-4 in one row, leaving no gap between them.
                tap(map, id);
            }
            assertTrue(seat(map, "5-4").selected);
            tap(map, "5-5"); // a fifth seat is more than the cinema allows
            // The refused fifth seat stays unselected and raises a toast, which is printed below.
            assertTrue(!seat(map, "5-5").selected);
            ProgramStartTest.print("too many seats", ShadowToast.getLatestToast().getView());
            ProgramStartTest.print("seats chosen", seats.getWindow().getDecorView());
            assertTrue(texts(seats).contains("55"));
            ((MovieSeatSubmitBlock) seats.findViewById(R.id.submit)).submitButton.performClick();
            // peekNextStartedActivity leaves the intent in place, so next() below still finds the
            // confirmation screen's intent.
            ProgramStartTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

            Activity confirm = next();
            ProgramStartTest.waitUntil(() -> texts(confirm).contains("爆米花可乐套餐"));
            ProgramStartTest.print("order confirmation", confirm.getWindow().getDecorView());
            // The order that the seat submit created is the last entry in the server's list.
            JsonObject order = last(server.catalogue.list("orders"));
            assertEquals(220.0, order.get("total").getAsDouble(), 0); // 4 seats at the session's 55
            // The screen's pay money equals the server's total, so both agree on 4 × 55 = 220.
            assertEquals(220.0, ((MoviePaySeatActivity) confirm).delegate.payOrder2.getPayMoney(), 0);
            assertTrue(texts(confirm).contains("14:30") && texts(confirm).contains("5排4座"));
            // The bars are texts' separators: the snack combo's name, price and price again sit in
            // adjacent TextViews, and the total stands on its own.
            assertTrue(texts(confirm).contains("爆米花可乐套餐|39元|￥39.0|") && texts(confirm).contains("|220元|"));
            assertEquals(88001, order.get("memberId").getAsInt());
            JsonObject session = server.catalogue.find("sessions", "id", "60001");
            // Seat locking is checked on the server: the chosen 5-4 is in session 60001's locked
            // list.
            assertTrue(session.getAsJsonArray("locked").contains(new JsonPrimitive("5-4")));
            ((MoviePayOrderSubmitBlock) confirm.findViewById(R.id.movie_pay_order_submit_block)).submitButton.performClick();
            // The pay button starts the cashier from the confirmation activity, so the intent is
            // peeked on that activity's shadow.
            ProgramStartTest.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

            Activity cashier = next(confirm);
            ProgramStartTest.waitUntil(() -> texts(cashier).contains("220"));
            ProgramStartTest.print("pay page", cashier.getWindow().getDecorView());
            cashier.findViewById(R.id.submit).performClick();
            // The pay submit is confirmed by the server having seen the submitPay path, not by any
            // change on screen.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/api/cashier/submitPay"));
            MemberWalkTest.idle();
            ProgramStartTest.print("pay page, paid with the union pay stand-in", cashier.getWindow().getDecorView());
            // After the cashier's submit, the catalogue still holds this order with the status
            // unpaid.
            assertEquals("unpaid", order.get("status").getAsString());
        }
    }

    /** The main screen once the data file's member has signed in from the me tab. */
    static Activity signedIn() throws Exception {
        Activity main = ProgramStartTest.startToMain("上海");
        MemberWalkTest.signIn(MemberWalkTest.openLoginFromMeTab(main), "13800000001", "movie2026");
        // Sign-in ends asynchronously, so callers get the main screen only once UserManager
        // reports a login.
        ProgramStartTest.waitUntil(() -> com.calrevex.base.UserManager.getInstance().isLoggedIn());
        return main;
    }

    /** The home tab's movies now showing, once all of the city's are there. */
    static ViewGroup homeMovies(Activity main) throws Exception {
        main.findViewById(R.id.side_menu_home).performClick();
        // The wait needs exactly three children, so callers can index 0 to 2; a city with any
        // other count would never meet it.
        ProgramStartTest.waitUntil(() -> main.findViewById(R.id.movie_content) != null
                && ((ViewGroup) main.findViewById(R.id.movie_content)).getChildCount() == 3);
        return main.findViewById(R.id.movie_content);
    }

    /** The next screen the app started, its implicit intent resolved as the system would. */
    public static Activity next() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // screen started.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The next screen an activity started for a result. */
    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        // An implicit intent has no component, so it is resolved as the system would and made
        // explicit before it is started.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return ProgramStartTest.start(intent);
    }

    /** A tap on a seat: the map lays its seats out when drawn, then hit-tests the tap. */
    static void tap(MovieSeatView map, String seatNo) {
        // Drawing onto a bitmap the map's size makes the map lay out each seat's x, y, width and
        // height, which the hit test below needs.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        MovieSeat seat = seat(map, seatNo);
        // Taps the seat's centre in view coordinates: the seat's x plus half its width, less the
        // map's scroll. For example, x 100, width 40 and scroll 20 give 100.
        map.isTapOnSeat(seat.x + seat.width / 2 - map.getScrollX(), seat.y + seat.height / 2 - map.getScrollY());
    }

    static JsonObject last(JsonArray list) {
        // On an empty array size() - 1 is -1, so the get throws instead of returning null.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    static MovieSeat seat(MovieSeatView map, String seatNo) {
        // Searches every region and row for a matching seatNo, and fails the test rather than
        // returning null when none matches.
        for (MovieRegion region : map.regions) {
            for (MovieRow row : region.rows) {
                for (MovieSeat seat : row.seats) {
                    if (seatNo.equals(seat.seatNo)) {
                        return seat;
                    }
                }
            }
        }
        throw new AssertionError("no seat " + seatNo);
    }

    public static View find(View view, String simpleName) {
        // As in shows, a view that is not VISIBLE hides its subtree, so only the first visible
        // match in depth-first order is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Every TextView's text is followed by a bar, so contains checks can pin neighbouring
            // texts such as "|220元|". Visibility is not checked here, so hidden text views count
            // too.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            // A parent's text comes before its children's, in the order they sit in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
