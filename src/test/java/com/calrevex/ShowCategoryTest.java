/*
 * After a full start through ProgramStartTest.startToMain against StandInServer, finds the home
 * tab's plays section by scrolling its RecyclerView until the section title is bound. It then
 * checks that every catalogue show of city id 10 and category 4 appears in that section. It
 * follows the section's "more" link and the act tab, and checks the address each web page loaded.
 * The address is found by searching the fragment tree recursively for a BaseKnbFragment that has a
 * web view.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.base.knb.BaseKnbFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

/** The show lists by category: the home tab's category sections and the act tab, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowCategoryTest {

    @Test
    public void aCategorySectionListsItsShowsAndOpensTheShowsSitesListOfThatCategory() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            main.findViewById(R.id.side_menu_home).performClick();
            // The home tab's list view is created only once the tab's page exists, so this waits
            // for it before keeping a reference.
            ProgramStartTest.waitUntil(() -> main.findViewById(android.R.id.list) != null);
            RecyclerView home = main.findViewById(android.R.id.list);
            // the plays section (category 4) lists each of the city's plays of the data file
            View[] title = new View[1];
            ProgramStartTest.waitUntil(() -> {
                // A RecyclerView binds only items near the visible area. Each position is scrolled
                // to and the looper idled, so its views exist before the search. Scrolling stops
                // at the first match, and the whole pass repeats on each poll until the adapter
                // has items.
                for (int i = 0; home.getAdapter() != null && i < home.getAdapter().getItemCount() && title[0] == null; i++) {
                    home.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    title[0] = ShowWalkTest.find(home, main.getString(R.string.discovery_hot_drama_title));
                }
                return title[0] != null;
            });
            View section = (View) title[0].getParent();
            while (section.findViewById(R.id.discovery_title_more_txt) == null) section = (View) section.getParent();
            ProgramStartTest.print("plays section", section);
            for (JsonElement show : server.catalogue.where("shows", s -> s.get("cityId").getAsInt() == 10 && s.get("categoryId").getAsInt() == 4)) {
                String name = show.getAsJsonObject().get("name").getAsString();
                // A show counts as listed under either the "[上海]"-prefixed form or its plain name,
                // and the assert message is the name that was not found.
                assertNotNull(name, ShowWalkTest.find(section, "[上海]" + name) != null ? name : ShowWalkTest.find(section, name));
            }
            // its "more": the shows site's list of that category
            section.findViewById(R.id.discovery_title_more_txt).performClick();
            // The address is read from the web page of the screen that the tap starts, as
            // ShowWalkTest.next returns it.
            android.net.Uri list = android.net.Uri.parse(loaded(ShowWalkTest.next(main)));
            assertEquals("h5.shows.example", list.getHost());
            // Uri.getFragment gives the part after '#', so the list address must carry /list/4
            // there.
            assertEquals("/list/4", list.getFragment());
            // the act tab: its web view is given the shows site's address
            main.findViewById(R.id.side_menu_act).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("h5.shows.example", android.net.Uri.parse(loaded(main)).getHost());
        }
    }

    /** The address the screen's web page loaded. */
    private static String loaded(Activity screen) throws InterruptedException {
        String[] url = new String[1];
        // The assignment inside the condition keeps the last address looked up, and polling ends
        // once any address is found.
        ProgramStartTest.waitUntil(() -> (url[0] = loaded(((FragmentActivity) screen).getSupportFragmentManager().getFragments())) != null);
        System.out.println("== web page: " + url[0]);
        return url[0];
    }

    private static String loaded(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // The search ends at the first BaseKnbFragment whose web view exists, even if that
            // view has loaded nothing yet. A null result then makes the caller poll again.
            if (f instanceof BaseKnbFragment && ((BaseKnbFragment) f).knbWebCompat.getWebView() != null) {
                return shadowOf(((BaseKnbFragment) f).knbWebCompat.getWebView()).getLastLoadedUrl();
            }
            // Only added fragments' child managers are searched. Fragments are walked depth-first
            // in manager order.
            String inner = f.isAdded() ? loaded(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
