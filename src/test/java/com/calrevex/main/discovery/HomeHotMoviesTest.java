/*
 * Points the hot-movies path of MainScreen's server at a fixed two-movie answer, starts the main
 * screen, and reaches into the home fragment's presenter for its DiscoveryLoader and row store. It
 * polls until the loader is idle and a MovieListViewable row exists, and checks that the request
 * asked for fifteen movies. It then scrolls to the last row and walks the visible views for the
 * names and scores. movies() finds the row; collect() gathers the texts.
 */
package com.calrevex.main.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.main.discovery.entity.MovieListViewable;
import com.drarevel.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page shows the movies now showing that the movie service lists, with their scores. */
@RunWith(RobolectricTestRunner.class)
public class HomeHotMoviesTest {
    /**
     * Two hot movies with one-decimal scores, so the text check fails if a score is reformatted.
     */
    private static final String HOT = "{\"movieModel\":{\"hot\":["
            + "{\"id\":\"1203\",\"nm\":\"春光乍泄\",\"mk\":9.1,\"img\":\"\",\"rt\":\"2026-12-01\"},"
            + "{\"id\":\"1204\",\"nm\":\"花样年华\",\"mk\":8.6,\"img\":\"\",\"rt\":\"2026-12-05\"}]}}";

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void homeShowsTheHotMoviesTheServerLists() throws Exception {
        LocalServer server = MainScreen.server().answer("mmdb/movie/v5/list/hot.json", HOT);
        CalrevexMainActivity main = MainScreen.start();
        DiscoveryFragment home = (DiscoveryFragment) main.getCurrFragment();
        DiscoveryLoader loader = ((DiscoveryPresenterImpl) home.presenter).loader;
        DiscoveryItemStore rows = home.presenter.getDataSource();
        // Up to 100 passes of a real 50 ms sleep plus 50 ms of main-looper time, about 5 s in all.
        // The sleep gives work outside the main looper time to finish, and idleFor runs what is
        // queued on it.
        for (int i = 0; i < 100 && !(loader.isIdle() && movies(rows) != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more idle after the loop, so results posted during the last pass are applied even
        // when the loop ended by running out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(server.requested("list/hot.json?limit=15"));

        MovieListViewable movies = movies(rows);
        assertTrue("a row of the movies now showing", movies != null);
        assertEquals(2, movies.movies.size());
        assertEquals("春光乍泄", movies.movies.get(0).getNm());
        // the user scrolls down to the row
        home.recyclerView.scrollToPosition(rows.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(home.getView(), texts);
        assertTrue(texts.toString(), texts.contains("春光乍泄") && texts.contains("花样年华"));
        assertTrue("scores as served, not rounded: " + texts, texts.contains("9.1") && texts.contains("8.6"));
    }

    /**
     * Returns the first MovieListViewable in the store, or null while none has been added.
     */
    private static MovieListViewable movies(DiscoveryItemStore rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getItem(i) instanceof MovieListViewable) {
                return (MovieListViewable) rows.getItem(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so only text the
        // user could see is collected.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
