/*
 * Starts a show search with the search helper, which opens SearchAllActivity with TYPE_DRAMA,
 * types the keyword and sends the keyboard's search action. The test then checks the result
 * adapter and the screen's texts. A matching keyword must give the adapter more than one item, and
 * a keyword that matches nothing must show the "Search no data" tip.
 */
package com.calrevex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.activity.search.SearchBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

/** Search by keyword over the shows, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowSearchTest {

    @Test
    public void aKeywordFindsTheCitysShowsAndOneThatMatchesNothingSaysSo() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            // The full start comes first, so the app has its city and agreement before the search
            // screen is opened.
            ProgramStartTest.startToMain("上海");
            // a keyword: the city's matching show reaches the result list (its rows are not drawn: the
            // placeholder views above the list take the screen's height)
            SearchBaseActivity found = search("回声");
            // This allows up to three full waitUntil rounds and stops early once the adapter holds
            // two or more items.
            for (int i = 0; i < 3 && found.mSearchAllAdapter.getItemCount() < 2; i++) {
                ProgramStartTest.waitUntil(() -> found.mSearchAllAdapter.getItemCount() > 1); // a first search is slow on a busy host
            }
            ProgramStartTest.print("show search 回声", found.getWindow().getDecorView());
            // The assert still fails if the count stayed at one or below after all three rounds.
            assertTrue(found.mSearchAllAdapter.getItemCount() > 1);

            // a keyword no show matches: the app's own no-data tip
            SearchBaseActivity none = search("没有这样的演出");
            ProgramStartTest.waitUntil(() -> ShowWalkTest.find(none.getWindow().getDecorView(), "Search no data") != null);
            ProgramStartTest.print("show search, nothing found", none.getWindow().getDecorView());
            assertNotNull(ShowWalkTest.find(none.getWindow().getDecorView(), "Search no data"));
        }
    }

    private static SearchBaseActivity search(String key) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class);
        intent.putExtra("search_type", SearchBaseActivity.TYPE_DRAMA);
        // The cast requires SearchAllActivity to extend SearchBaseActivity, which exposes the
        // adapter and edit text the test reads.
        SearchBaseActivity screen = (SearchBaseActivity) ProgramStartTest.start(intent);
        screen.mEditText.setText(key);
        // Sending IME_ACTION_SEARCH to the edit text runs its editor-action handling as the
        // keyboard's search key would, which starts the search.
        screen.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }
}
