/*
 * Drives the whole app against StandInServer. It starts at the main screen for a city, opens the
 * movie tab, and waits for the two cinemas and the filter info. Then pick opens each filter panel
 * and taps items, checking the list after each choice and the requests the server recorded. The
 * helpers read the list's adapter items rather than its drawn rows. Panel items are found by
 * walking the visible view tree, so the open panel is found without knowing its ids.
 */
package com.calrevex.trade.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calrevex.MemberWalkTest;
import com.calrevex.ProgramStartTest;
import com.calrevex.R;
import com.calrevex.trade.bridge.TradeCompatPullToRefreshViewBase;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieSubItem;
import com.meituan.android.movie.tradebase.common.ObjectListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The movie tab's cinema list and its filters, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CinemaFilterTest {

    /**
     * Each panel of the filter narrows the list: a brand (one list; its 全部 shows all again), a
     * service of the special effects (a choice list; a second tap drops it), an area (two lists:
     * a district, then its parts).
     */
    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        // The server is closed when the block ends, also when an assertion fails.
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            main.findViewById(R.id.side_menu_movie).performClick();
            ProgramStartTest.waitUntil(() -> cinemas(main).size() == 2);
            assertEquals(Arrays.asList("长街电影院", "星光影城(徐汇店)"), cinemas(main));
            // the panels' items come with the filter items' answer
            ProgramStartTest.waitUntil(() -> filterInfoShown(((FragmentActivity) main).getSupportFragmentManager()));

            pick(main, R.id.movie_filter_brand, "长街影业", "长街电影院");
            ProgramStartTest.print("长街影业 cinemas", main.getWindow().getDecorView());
            // Checks only that a brand id was sent, not its value.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("cinemas.json") && r.contains("brandId=")));
            pick(main, R.id.movie_filter_brand, "全部", "长街电影院", "星光影城(徐汇店)");

            pick(main, R.id.movie_filter_special_effects, "IMAX", "星光影城(徐汇店)");
            ProgramStartTest.print("IMAX cinemas", main.getWindow().getDecorView());
            // the panel stays open for more choices: IMAX again drops it
            pick(main, 0, "IMAX", "长街电影院", "星光影城(徐汇店)");

            // No cinemas are listed here: picking the district only opens its second list.
            pick(main, R.id.movie_filter_area, "静安区");
            pick(main, 0, "全部", "长街电影院");
            ProgramStartTest.print("静安区 cinemas", main.getWindow().getDecorView());
            // The request carries the chosen district's id.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("cinemas.json") && r.contains("districtId=2")));
        }
    }

    /** Opens the panel of a filter title (0: the one open), taps an item; then the list holds the cinemas given, if any. */
    private static void pick(Activity main, int title, String item, String... listed) throws Exception {
        // Lets earlier taps settle before a title is tapped.
        MemberWalkTest.idle();
        if (title != 0) {
            main.findViewById(title).performClick();
            MemberWalkTest.idle();
        }
        boolean[] clicked = {false};
        // The assignment keeps the outcome of the last attempt, so the assertion below names the
        // missing item.
        ProgramStartTest.waitUntil(() -> clicked[0] = clickItem(main.getWindow().getDecorView(), item));
        assertTrue("the panel offers " + item, clicked[0]);
        if (listed.length > 0) {
            // Wait first, then assert, so a mismatch reports both lists.
            ProgramStartTest.waitUntil(() -> cinemas(main).equals(Arrays.asList(listed)));
            assertEquals(Arrays.asList(listed), cinemas(main));
        }
    }

    /** The cinemas the movie tab's list holds, in order. */
    static List<String> cinemas(Activity main) {
        List<String> names = new ArrayList<>();
        // Before the tab's view exists the list reads as empty, so polling callers keep waiting
        // instead of hitting a null.
        if (main.findViewById(R.id.pull_to_refresh) == null) {
            return names;
        }
        ListView list = (ListView) ((TradeCompatPullToRefreshViewBase) main.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has headers or
        // footers. Among the inner ObjectListAdapter's items, only MovieCinema entries are kept.
        for (Object item : ((ObjectListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).items) {
            if (item instanceof MovieCinema) {
                names.add(((MovieCinema) item).name);
            }
        }
        return names;
    }

    /** Whether the cinema list has its filter items. */
    private static boolean filterInfoShown(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // && binds tighter than ||: it matches either a CinemaListFragment with filterInfo, or
            // an added fragment whose child fragments contain a match, searched recursively.
            if (fragment instanceof CinemaListFragment && ((CinemaListFragment) fragment).presenter.filterInfo != null
                    || fragment.isAdded() && filterInfoShown(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the item of this name in a visible list (under view) that has one. */
    private static boolean clickItem(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup) {
            // Children are visited last to first, so the child drawn on top, such as an open panel
            // over the list, is searched first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (clickItem(((ViewGroup) view).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        // Items are matched by their MovieSubItem name rather than drawn text, so items scrolled
        // out of view are found as well.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MovieSubItem && name.equals(((MovieSubItem) item).name)) {
                    // Fires the item click listener with a freshly built row, the position and the
                    // adapter's item id, as a tap would.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                    return true;
                }
            }
        }
        return false;
    }
}
