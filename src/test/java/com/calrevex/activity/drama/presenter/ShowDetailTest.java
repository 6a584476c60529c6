/*
 * Checks the show detail screen as it is opened from the home page. With only a dramaid, it must
 * request both the show detail and its comment list. When the local API server answers with a show
 * whose raidersList is empty, the screen must still show the show's name. The second test drives
 * the screen through its ActivityController, so it can be paused, stopped and destroyed inside the
 * server's try block.
 */
package com.calrevex.activity.drama.presenter;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailTest {

    @Test
    public void aShowOfTheHomePageAsksForTheShowAndItsComments() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // a show in the home page's header opens this way (HeaderMovieViewHolder)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
            intent.putExtra("dramaid", "77");
            ShowDetailActivity screen = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();

            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.dramaDetail", "dramaid=77"));
            // The comment list request is matched by relatedid=77, the same id as the one the
            // detail request carries.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.getCommentListV6", "relatedid=77"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aShowWithAnEmptyGuideListIsShown() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            // raidersList is present but has no elements, which is the empty-list case; dramaname
            // is the text waited for below.
            server.answer("com.calrevex.mobile.drama.dramaDetail", 200,
                    "<data><drama><dramaid>77</dramaid><dramaname>Hamlet</dramaname><raidersList></raidersList></drama></data>");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
            intent.putExtra("dramaid", "77");
            ActivityController<ShowDetailActivity> c = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup();
            View root = c.get().getWindow().getDecorView();
            // Polls until the name is drawn, which can only happen after the answer has arrived.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(root, "Hamlet"));

            assertTrue(ScreenSupport.showsText(root, "Hamlet"));
            // Tearing the screen down inside the try block ends its lifecycle before the server is
            // closed.
            c.pause().stop().destroy();
        }
    }
}
