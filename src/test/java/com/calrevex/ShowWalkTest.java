/*
 * Drives the app under Robolectric against a StandInServer, through the home tab, a theatre, a
 * show's detail, the seat chooser, order confirmation and the pay page. At each step it asserts
 * what the screen shows and which calls reached the server. The walk is one test method. Static
 * helpers find a view by its exact text, tap it or its nearest clickable ancestor, follow each
 * started intent to the next activity, and read the seat fragment's private state by reflection.
 * Every step waits on the server's request log or on shown text before going on, because screens
 * fill in only after the main looper runs their posted work.
 */
package com.calrevex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

import java.time.Duration;

/** A show walked from the home tab to the pay page on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowWalkTest {

    @Test
    public void fromTheHomeTabToThePayPage() throws Exception {
        // try-with-resources closes the server when the walk ends, even when an assertion throws
        // partway through.
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            // The same mobile number is looked up again in the catalogue's "members" for the
            // buyer's real name, so the two must change together.
            MemberWalkTest.signIn(MemberWalkTest.openLoginFromMeTab(main), "13800000001", "movie2026");
            // The walk waits for the sign-in to finish before the detail screens are opened, so
            // they see a member.
            ProgramStartTest.waitUntil(() -> com.calrevex.base.UserManager.getInstance().isLoggedIn());
            // Registers the service binding in the shadow application so the detail screens' bind
            // of WalaSendService receives a binder.
            com.calrevex.activity.ScreenSupport.serveWalaSendService();
            main.findViewById(R.id.side_menu_home).performClick();
            // Advances the main looper's clock by one second so the tab switch and the work it
            // posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView home = main.findViewById(android.R.id.list);
            // The list must hold more than three items before scrolling to the last one; scrolling
            // binds the later cards, so theatre_detail_btn exists when it is looked up.
            ProgramStartTest.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3);
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ProgramStartTest.print("home tab", home);
            // the hot venues' first card: the theatre
            main.findViewById(R.id.theatre_detail_btn).performClick();
            // next idles the looper, takes the intent the click started, resolves it if it is
            // implicit, and starts that activity.
            Activity theatre = next(main);
            ProgramStartTest.waitUntil(() -> find(theatre.getWindow().getDecorView(), "「回声」巡回演唱会 上海站") != null);
            ProgramStartTest.print("theatre", theatre.getWindow().getDecorView());
            // The title may sit in a row with no listener of its own; tap climbs to a clickable
            // parent or clicks the row through its AdapterView.
            tap(theatre.getWindow().getDecorView(), "「回声」巡回演唱会 上海站");
            Activity detail = next(theatre);
            ProgramStartTest.waitUntil(() -> find(detail.getWindow().getDecorView(), "¥480~880") != null);
            ProgramStartTest.print("show detail", detail.getWindow().getDecorView());
            assertNotNull("the detail shows the data file's prices", find(detail.getWindow().getDecorView(), "¥480~880"));
            // the detail's buy bar: the seated buy opens the seat chooser
            detail.findViewById(R.id.show_detail_buyticket_seat).performClick();
            Activity seats = next(detail);
            // The chooser prints the play with this run's date and weekday, so the expected text
            // is built rather than written out.
            String firstPlay = playTime("2026-12-31", "19:30");
            // Both conditions must hold: the member's seat record was requested and the chooser
            // shows the play's label.
            ProgramStartTest.waitUntil(() -> seen(server, "/userSeatRecord/query")
                    && find(seats.getWindow().getDecorView(), firstPlay) != null);
            // The extra half second lets the loads that follow, such as the seat map, run before
            // the checks below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ProgramStartTest.print("choose seats", seats.getWindow().getDecorView());
            assertNotNull("the seat chooser shows the first play", find(seats.getWindow().getDecorView(), firstPlay));
            // 91011 is the play id, and the order is looked up by the same playId at the end of
            // the walk.
            assertTrue("the play's seat map is loaded", seen(server, "/area/91011/seats"));
            // the member's seat record resets the choice: choose once its answer is shown
            ProgramStartTest.waitUntil(ShowWalkTest::answered);
            // the seat view is drawn by hand: its tap reaches onSeatSelected with the map's seat objects
            com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment lock = lockFragment(seats);
            // Selects only seats 1-3 and 1-4, and only when their st is 1; a seat with any other
            // st is skipped, which leaves the total short of the 1760 checked on the pay page.
            for (com.zalnovan.show.YPShowSeat seat : seatsOf(lock)) {
                if (("1-3".equals(seat.id) || "1-4".equals(seat.id)) && seat.st == 1) lock.onSeatSelected(seat);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ProgramStartTest.print("seats chosen", seats.getWindow().getDecorView());
            lock.getView().findViewById(R.id.total_price_ly).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the
            // next line can still take it.
            ProgramStartTest.waitUntil(() -> shadowOf(seats).peekNextStartedActivity() != null);
            Activity confirm = ProgramStartTest.start(shadowOf(seats).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ProgramStartTest.print("confirm order", confirm.getWindow().getDecorView());
            // the buyer's real name, as the member keeps it
            com.google.gson.JsonObject buyer = server.catalogue.find("members", "mobile", "13800000001")
                    .getAsJsonArray("realNames").get(0).getAsJsonObject();
            ((android.widget.EditText) confirm.findViewById(R.id.et_id_name)).setText(buyer.get("name").getAsString());
            ((android.widget.EditText) confirm.findViewById(R.id.et_idnum)).setText(buyer.get("idNumber").getAsString());
            // The pay button is tapped only after both real-name fields hold the catalogue's first
            // realNames entry for this member.
            confirm.findViewById(R.id.btn_pay).performClick();
            // This intent is started without resolving, so it must name its component itself.
            Activity pay = ProgramStartTest.start(shadowOf(confirm).getNextStartedActivity());
            // The pay page has loaded once the payments call was served and its text shows 1760.
            ProgramStartTest.waitUntil(() -> seen(server, "/pub/@payments")
                    && find(pay.getWindow().getDecorView(), "1760") != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ProgramStartTest.print("pay page", pay.getWindow().getDecorView());
            // 1760 is the two chosen seats at 880 each: 2 × 880 = 1760.
            assertNotNull("the pay page asks for the two seats' 1760", find(pay.getWindow().getDecorView(), "1760"));
            pay.findViewById(R.id.pay_bottom_btn).performClick();
            // "/payment" does not occur in "/pub/@payments", because that path has "@" before
            // "payments", so only the pay button's own call satisfies this wait.
            ProgramStartTest.waitUntil(() -> seen(server, "/payment"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ProgramStartTest.print("after paying", pay.getWindow().getDecorView());
            // The first order in "orders" whose playId is 91011; null fails the next assertion.
            com.google.gson.JsonObject order = server.catalogue.find("orders", "playId", "91011");
            assertNotNull("the stand-in keeps the order", order);
            // The total is compared exactly with 1760.0, and the status is expected to still read
            // "unpaid" after the payment call.
            assertTrue("two inner-field seats at 880: " + order, order.get("total").getAsDouble() == 1760.0
                    && "unpaid".equals(order.get("status").getAsString()));
        }
    }

    /** A play of the data file as the seat chooser shows it: its date on this run's day, the weekday, the time. */
    static String playTime(String fileDate, String time) {
        // Catalogue.day must return an ISO yyyy-MM-dd date, or LocalDate.parse throws
        // DateTimeParseException.
        java.time.LocalDate date = java.time.LocalDate.parse(server.Catalogue.day(fileDate));
        // getValue is 1 for Monday through 7 for Sunday, so minus one indexes the seven weekday
        // characters; for a Wednesday, 3 − 1 = 2 picks the third character.
        return date + " 周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1) + " " + time;
    }

    /** The stand-in has served a call whose line contains this part. */
    public static boolean seen(StandInServer server, String part) {
        // A substring match on any logged request; an empty log gives false.
        return server.requests.stream().anyMatch(r -> r.contains(part));
    }

    /** Every call the app's request queue sent has had its answer handed to the screen. */
    static boolean answered() {
        try {
            // Reads the queue's private set of requests in flight by reflection. The set becomes
            // empty only when every sent call has finished.
            java.lang.reflect.Field f = com.android.volley.RequestQueue.class.getDeclaredField("currentRequests");
            f.setAccessible(true);
            java.util.Set<?> current = (java.util.Set<?>) f.get(com.zalnovan.net.RequestManager.getInstance().getRequestQueue());
            // isEmpty is read while holding the set's own monitor.
            synchronized (current) {
                return current.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the walk with the reflective cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first YPShowLockSeatFragment among the activity's top-level support fragments;
     * the cast throws ClassCastException if the activity is not a FragmentActivity.
     */
    static com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment lockFragment(Activity seats) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) seats).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment) return (com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment) f;
        }
        throw new AssertionError("the seat chooser shows the seat map");
    }

    @SuppressWarnings("unchecked")
    static java.util.List<com.zalnovan.show.YPShowSeat> seatsOf(Object lock) throws Exception {
        java.lang.reflect.Field all = lock.getClass().getDeclaredField("mAllSeats");
        all.setAccessible(true);
        return (java.util.List<com.zalnovan.show.YPShowSeat>) all.get(lock);
    }

    /** Taps the first shown view with this text, or the nearest tappable view holding it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("the screen shows " + text, v);
        // Climbs while the view has no click listener and still has a View parent; reaching the
        // top clicks whatever view it ended on.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            // A row of an AdapterView is clicked through performItemClick with the row's position
            // and id, as a user's tap on the list would be.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text. An INVISIBLE or GONE view is skipped along with its whole subtree, so only
     * shown views match.
     */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The screen the last tap opened, resolved as Android resolves its intent, started. */
    static Activity next(Activity from) throws Exception {
        // Idling first runs the click's posted work, so the start it makes is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The application's shadow is checked first and the activity's second, since a start may
        // be recorded on either.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("the tap opens a screen", intent);
        // An implicit intent is made explicit with the activity the package manager resolves for
        // it; none resolving fails the test.
        if (intent.getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("a screen answers " + intent, info);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return ProgramStartTest.start(intent);
    }
}
