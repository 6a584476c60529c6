/*
 * Checks the keyword search path end to end: the activity is opened the way the discovery search
 * bar opens it, the keyword is typed into the result fragment's input and submitted with the
 * keyboard's search action, and the test waits until the movie from the canned server answer
 * appears on screen. It then checks that the outgoing request carried the typed keyword.
 */
package com.drarevel.android.presentation.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.drarevel.android.presentation.search.SearchResultFragment;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchActivityTest {

    /** Searching a keyword lists the movies the server finds for it. */
    @Test
    public void keywordSearchListsTheFoundMovies() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // One result group of type 0 holding a single movie, so its name is the only title
            // that can show up.
            server.answer("search/integrated/keyword/v1/list.json",
                    "{\"data\":[{\"type\":0,\"total\":1,\"list\":[{\"id\":42,\"nm\":\"流浪星球\",\"enm\":\"Wandering Planet\",\"showst\":3}]}]}");
            // as the discovery page's search bar starts it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieSearchActivity.class).putExtra("search_type", -2);
            MovieSearchActivity a = Robolectric.buildActivity(MovieSearchActivity.class, intent).setup().get();
            // Runs the pending main-thread work so the fragment is attached before searchFragment
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            SearchResultFragment search = a.searchFragment;
            search.searchInput.setText("流浪");
            // Simulates the search key on the soft keyboard, which is what triggers the query
            // here.
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

            boolean listed = AppStart.idleUntil(5000, () -> AppStart.dump(a.getWindow().getDecorView()).contains("流浪星球"));
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), listed);
            // The query must carry the typed keyword in its percent-encoded UTF-8 form.
            assertTrue(server.request("search/integrated/keyword/v1/list.json"), server.request("search/integrated/keyword/v1/list.json").contains("keyword=%E6%B5%81%E6%B5%AA"));
        }
    }
}
