/*
 * Drives the app's first start under Robolectric, from the manifest's launch intent through the
 * splash, the agreement dialog and the city list to the main screen, then checks that each main
 * tab shows texts taken from the StandInServer's catalogue. Its static helpers (startToMain,
 * start, waitUntil, print, texts, cinemas) are also used by the other test classes. Waiting means
 * polling a condition while the main looper is idled, because the app's server replies arrive
 * asynchronously. Screen texts are collected depth-first from visible views and joined with " | ",
 * and expected strings are matched as substrings of that joined text.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The program's start as the host runs it: the application from the manifest, the launcher with
 * its splash, the privacy agreement of a first start, then the main screen and each of its tabs.
 * Each screen's visible texts are printed (README: "Start the program").
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which reads the trust store setting
public class ProgramStartTest {

    /**
     * The try-with-resources closes the server when the test ends, whether it passes or fails.
     */
    @Test
    public void launcherLeadsThroughTheAgreementToTheMainScreenAndItsTabs() throws Exception {
        // the stand-in for the app's servers, reached through the JVM's proxy and trust store settings
        try (StandInServer server = StandInServer.start().useSettings()) {
            // This must come first, because the main screen is reached only after the agreement
            // and the city choice.
            Activity main = startToMain("上海");
            // the home tab: the data file's showing movies with their scores unrounded, then its coming ones, and the show sections
            List<String> showing = names(server, "movies", m -> m.get("showing").getAsBoolean());
            // Scores are added as String.valueOf of the float, so a score of 8.5 is expected as
            // "8.5" and a score of 9 as "9.0", and not as a rounded display value.
            server.catalogue.where("movies", m -> m.get("showing").getAsBoolean())
                    .forEach(m -> showing.add(String.valueOf(m.getAsJsonObject().get("score").getAsFloat())));
            // The list mixes names and scores. Order does not matter, because each entry is
            // matched on its own by contains.
            showTab(main, R.id.side_menu_home, showing);
            // The home page is still loaded here. The button switches its list, and waitFor below
            // checks the new texts.
            main.findViewById(R.id.future_movie_btn).performClick();
            List<String> coming = names(server, "movies", m -> !m.get("showing").getAsBoolean());
            // Only the first show of city id 10 is expected. subList(0, 1) throws
            // IndexOutOfBoundsException if the catalogue has no such show.
            coming.addAll(names(server, "shows", s -> s.get("cityId").getAsInt() == 10).subList(0, 1));
            waitFor(main, "home coming movies and shows", coming);
            // the movie tab: the chosen city's cinemas
            showTab(main, R.id.side_menu_movie, cinemas(server, "上海"));
            // An empty expected list makes waitFor's condition true at once, so these tabs are
            // checked only for a visible page and then printed.
            showTab(main, R.id.side_menu_act, Collections.emptyList());
            showTab(main, R.id.side_menu_me, Collections.emptyList());
        }
    }

    /** Opens a tab of the main screen, waits until it shows the expected texts, and prints it. */
    public static void showTab(Activity main, int tab, List<String> expected) throws InterruptedException {
        main.findViewById(tab).performClick();
        // This runs the main looper through one second of clock time, so tasks the click posts,
        // including delayed ones, run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The resource entry name, for example "side_menu_home", labels the tab in the messages
        // and output.
        String name = main.getResources().getResourceEntryName(tab);
        // Only the direct children of content_frame are counted. A page that is attached but not
        // VISIBLE counts as nothing shown.
        assertTrue("tab " + name + " shows a page", visibleChildren(main.findViewById(R.id.content_frame)) > 0);
        waitFor(main, "tab " + name, expected);
    }

    private static void waitFor(Activity activity, String screen, List<String> expected) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The method reference's receiver is evaluated each time the supplier runs, so every poll
        // re-collects the screen's texts and joins them once. Matching is by substring, so a name
        // also matches inside a longer text or across a " | " join.
        BooleanSupplier shown = () -> expected.stream().allMatch(String.join(" | ", texts(root))::contains);
        // waitUntil gives up without failing, so the assert below reports the miss. The print
        // comes first, so the screen's texts are in the output even when the assert fails.
        waitUntil(shown);
        print(screen, root);
        assertTrue(screen + " shows " + expected, shown.getAsBoolean());
    }

    /** The names of the data file's items of a list that the test accepts. */
    private static List<String> names(StandInServer server, String list, Predicate<JsonObject> test) {
        // A new ArrayList is returned, so callers can append to it as the home-tab test does.
        // Names keep the order in which catalogue.where yields them.
        List<String> names = new ArrayList<>();
        server.catalogue.where(list, test).forEach(e -> names.add(e.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    public static List<String> cinemas(StandInServer server, String cityName) {
        // The city id is looked up by name in "cities", and cinemas are kept when their cityId
        // equals it.
        int city = server.catalogue.find("cities", "name", cityName).get("id").getAsInt();
        return names(server, "cinemas", c -> c.get("cityId").getAsInt() == city);
    }

    /**
     * The start as a user goes through it: the launcher with its splash, the privacy agreement, the
     * city list (the city with this name chosen), then the main screen, which is returned.
     */
    public static Activity startToMain(String cityName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric created from the manifest must be CalrevexApp.
        assertTrue(app instanceof CalrevexApp);
        // This resolves the manifest's launcher activity and returns null if there is none, which
        // the next assert reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity cover = start(launch);
        print("splash " + cover.getClass().getName(), cover.getWindow().getDecorView());

        // The splash shows the agreement on a first start. The app state is new in each
        // Robolectric test, so every test begins as a first start.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull("a first start shows the privacy agreement", agreement);
        assertTrue(agreement.isShowing());
        print("privacy agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btn_ok).performClick();
        Intent next = null;
        // This polls up to 40 times with 500 ms of looper time each, so up to 20 s of clock time,
        // because the splash may start the next screen only after a delay. Each poll takes the
        // started intent off the queue.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash goes on once the user agrees", next);
        // a first start asks for the city, from the city list the app loads
        assertEquals(CitySettingActivity.class.getName(), next.getComponent().getClassName());
        Activity city = start(next);
        ExpandableListView cities = city.findViewById(R.id.city_expandable_listview);
        // The list counts as loaded when it has at least one group and its loading indicator is no
        // longer VISIBLE.
        waitUntil(() -> cities.getExpandableListAdapter().getGroupCount() > 0
                && city.findViewById(R.id.city_loading).getVisibility() != View.VISIBLE);
        print("city setting", city.getWindow().getDecorView());
        ExpandableListAdapter list = cities.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        int[] choice = null;
        // Every group and child is walked. All cities are kept for printing as "group: city", and
        // the indices of the first city with the wanted name are kept, so a duplicate name later
        // in the list is ignored.
        for (int g = 0; g < list.getGroupCount(); g++) {
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                names.add(list.getGroup(g) + ": " + ((City) list.getChild(g, c)).cityname);
                if (choice == null && cityName.equals(((City) list.getChild(g, c)).cityname)) {
                    choice = new int[]{g, c};
                }
            }
        }
        System.out.println("== city list: " + String.join(" | ", names));
        assertNotNull("the city list holds " + cityName, choice);
        ((ExpandableListView.OnChildClickListener) city).onChildClick(cities, null, choice[0], choice[1], 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the half second idled above, the intent the choice started is taken off the queue.
        next = shadowOf(app).getNextStartedActivity();
        assertNotNull("choosing a city goes on to the main screen", next);
        assertEquals(CalrevexMainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = start(next);
        print("main", main.getWindow().getDecorView());
        return main;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // This checks the condition before each round, for at most 300 rounds. Each round sleeps
        // 50 ms of real time, so background threads such as network replies can progress, then
        // idles 50 ms of looper time for main-thread callbacks, up to 15 s of each in all. The
        // method returns quietly if the condition never holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so the intent must be explicit.
        // The cast is unchecked, and a non-activity class fails only when it is used.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible before the posted
        // tasks are run.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int visibleChildren(View view) {
        int n = 0;
        // A plain view has no children and gives 0. Only one level is counted.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    n++;
                }
            }
        }
        return n;
    }

    public static void print(String screen, View root) {
        System.out.println("== " + screen + ": " + String.join(" | ", texts(root)));
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so none of its descendants'
        // texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and each text is trimmed with line breaks turned into
            // spaces, so one view gives exactly one entry in the " | " join. A view's own text
            // comes before its children's, in child order.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
