/*
 * Tests the wala list screen as it opens for a movie's hot walas: openHotWalas sets the title, the
 * parent id, tag and name, type hot and position 0, then builds the activity. One test answers
 * getCommentListV6 with two comments and checks that both appear and that the request carried
 * type, tag, relatedid and from 0. The other answers with HTTP 500 and an empty body and checks
 * that the load view and its tip text become visible.
 */
package com.calrevex.activity.wala;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalaListTest {

    /** "热门哇啦" under a movie's walas, as BaseWalaAdapter opens it. */
    private static ActivityController<WalaListActivity> openHotWalas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaListActivity.class);
        intent.putExtra("list_title", "热门哇啦");
        intent.putExtra("parent_id", "m42");
        intent.putExtra("parent_tag", "movie");
        intent.putExtra("parent_name", "Long Film");
        intent.putExtra("type", "hot");
        intent.putExtra("select_position", 0);
        // setup drives the activity through create, start and resume; each test ends it with
        // pause, stop and destroy.
        return Robolectric.buildActivity(WalaListActivity.class, intent).setup();
    }

    @Test
    public void hotWalasOfAMovieAreListed() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.getCommentListV6", 200,
                    "<data><comment><commentid>c1</commentid><body>Great film</body><nickname>Ann</nickname>"
                            + "<memberid>u1</memberid><tag>movie</tag><relatedid>m42</relatedid></comment>"
                            + "<comment><commentid>c2</commentid><body>Too long</body><nickname>Bob</nickname>"
                            + "<memberid>u2</memberid><tag>movie</tag><relatedid>m42</relatedid></comment></data>");
            ActivityController<WalaListActivity> c = openHotWalas();
            WalaListActivity screen = c.get();
            View list = screen.findViewById(R.id.wala_listview);
            // The wait ends on the second comment's body; both bodies are then checked.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(list, "Too long"));

            assertTrue(ScreenSupport.showsText(list, "Great film"));
            assertTrue(ScreenSupport.showsText(list, "Too long"));
            // The intent's type, parent_tag and parent_id are expected back in the form as type,
            // tag and relatedid, with from 0 for the first page.
            assertEquals("hot", server.lastForm.get("type"));
            assertEquals("movie", server.lastForm.get("tag"));
            assertEquals("m42", server.lastForm.get("relatedid"));
            assertEquals("0", server.lastForm.get("from"));
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aFailedFirstPageShowsTheRetryView() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.getCommentListV6", 500, "");
            ActivityController<WalaListActivity> c = openHotWalas();
            View loadView = c.get().findViewById(R.id.tipRL);
            // tipTxt is read by name from the load view through ScreenSupport.field; both it and
            // its container must be visible for the retry view to count as shown.
            View tip = ScreenSupport.field(loadView, "tipTxt");
            LocalApiServer.waitFor(() -> tip.getVisibility() == View.VISIBLE && loadView.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, loadView.getVisibility());
            assertEquals(View.VISIBLE, tip.getVisibility());
            c.pause().stop().destroy();
        }
    }
}
