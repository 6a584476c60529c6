/*
 * Opens the seat chooser for show 9105 straight after a full start and waits for its first play's
 * seat map request to be answered. It then opens the calendar, switches the pager to the month
 * page that holds the chosen date, unfolds that month and taps the day. The date's first play row
 * is built through the list's adapter and tapped, and the test checks that the play's seat map was
 * requested, that the time label shows it and that it has seats.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;
import com.zalnovan.show.chooseseat.YPShowChooseSeatCalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.Catalogue;
import server.StandInServer;

import java.time.LocalDate;

/** A seated show's dates in the seat chooser's calendar, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowDatesTest {

    @Test
    public void aShowOfSevenPlaysOffersItsDatesInACalendarAndADateChosenLoadsItsSeatMap() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            ProgramStartTest.startToMain("上海");
            // 「晚风」民谣之夜 (9105) plays on seven dates: more than six give the calendar, its first play is chosen
            Activity seats = ProgramStartTest.start(new Intent(RuntimeEnvironment.getApplication(),
                    YPShowChooseSeatActivity.class).putExtra("drama_id", "9105"));
            // The seat map request for 91051 must reach the server and ShowWalkTest.answered()
            // must hold before the calendar is opened.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/area/91051/seats") && ShowWalkTest.answered());
            // its fourth play, eight days after the first: on the first play's month page or the next
            String chosen = Catalogue.day("2027-01-24");
            // Both dates are ISO strings, so the first seven characters are year and month. For
            // example, if the first play is on "2027-01-30" and the chosen date is "2027-02-07",
            // the prefixes differ and page 1 is used. Same-month dates use page 0.
            int page = chosen.startsWith(Catalogue.day("2027-01-16").substring(0, 7)) ? 0 : 1;
            seats.findViewById(R.id.tv_time).performClick();
            // Tapping the time label opens the calendar, and the half second of looper time lets
            // it appear.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            ((ViewPager) seats.findViewById(R.id.theatre_pager)).setCurrentItem(page);
            // The lookup uses the tag that FragmentPagerAdapter gives its pages,
            // "android:switcher:<pager id>:<position>". A missing or different fragment fails the
            // test with an AssertionError.
            View month = month(seats, page);
            // the calendar folds half a second after it is shown; its arrow unfolds the month
            month.findViewById(R.id.calendar_arrow).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            ProgramStartTest.print("calendar", month);
            // the date in the month, then its play: that play's seat map
            ShowWalkTest.tap(month, String.valueOf(LocalDate.parse(chosen).getDayOfMonth()));
            shadowOf(Looper.getMainLooper()).idle();
            // the date's plays below the calendar (a list the placeholder layout gives no height: its row as its adapter builds it)
            android.widget.ListView plays = month.findViewById(R.id.date_list_view);
            // The position after the header views is the first data row. The row is built directly
            // from the adapter because the list itself has no laid-out rows.
            View play = plays.getAdapter().getView(plays.getHeaderViewsCount(), null, plays);
            ProgramStartTest.print(chosen + " chosen", play);
            assertNotNull(ShowWalkTest.find(play, ShowWalkTest.playTime("2027-01-24", "19:30")));
            play.performClick();
            // A request for 91054's seat map shows that the tapped row loaded that play's seats
            // and not the first play's.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/area/91054/seats") && ShowWalkTest.answered());
            shadowOf(Looper.getMainLooper()).idle();
            ProgramStartTest.print("its seat map", seats.getWindow().getDecorView());
            // The time label must show the chosen play's formatted time afterwards.
            assertEquals(ShowWalkTest.playTime("2027-01-24", "19:30"), ((TextView) seats.findViewById(R.id.tv_time)).getText().toString());
            assertTrue(ShowWalkTest.seatsOf(ShowWalkTest.lockFragment(seats)).size() > 0);
        }
    }

    /** The calendar's month page at this position (its pager's fragment). */
    private static View month(Activity seats, int page) {
        Fragment f = ((FragmentActivity) seats).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.theatre_pager + ":" + page);
        if (f instanceof YPShowChooseSeatCalendarFragment) return f.getView();
        throw new AssertionError("the seat chooser shows the calendar");
    }
}
