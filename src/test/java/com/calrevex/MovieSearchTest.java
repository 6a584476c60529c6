/*
 * Opens the search screen from the movie tab's search field against a StandInServer. It searches
 * one keyword that should match a movie and a Shanghai cinema, then one that matches nothing.
 * searchFor types the keyword and fires the search action as a keyboard would, and texts reads
 * every TextView on the screen to see what was listed.
 */
package com.calrevex;

import static com.calrevex.MovieWalkTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

/** Search by keyword from the movie tab, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MovieSearchTest {

    /** A keyword finds the movies and the city's cinemas whose names hold it; one nothing matches shows the app's empty result. */
    @Test
    public void searchFindsMoviesAndCinemasOrNothing() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            main.findViewById(R.id.side_menu_movie).performClick();
            MemberWalkTest.idle();
            main.findViewById(R.id.cinema_search_src_text).performClick();
            // Clicking the search field only records the search screen's intent, which is started
            // here.
            Activity search = ProgramStartTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            searchFor(search, "星");
            ProgramStartTest.waitUntil(() -> texts(search).contains("星光影城(徐汇店)"));
            ProgramStartTest.print("search 星", search.getWindow().getDecorView());
            assertTrue(texts(search).contains("星河归途") && texts(search).contains("星光影城(徐汇店)"));
            // another name, and a cinema of another city
            assertTrue(!texts(search).contains("长街电影院") && !texts(search).contains("天河星光影城"));

            searchFor(search, "无此影片");
            // The wait for the movie to disappear shows that the second search's result has
            // replaced the first.
            ProgramStartTest.waitUntil(() -> !texts(search).contains("星河归途"));
            ProgramStartTest.print("search 无此影片", search.getWindow().getDecorView());
            assertTrue(!texts(search).contains("星光影城"));
        }
    }

    private static void searchFor(Activity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener, just
        // as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MemberWalkTest.idle();
    }
}
