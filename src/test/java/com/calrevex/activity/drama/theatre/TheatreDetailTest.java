/*
 * Opens the theatre detail screen with a theatre id and a name. It checks that the screen requests
 * theatreDetail with that id and shows the name from the extra.
 */
package com.calrevex.activity.drama.theatre;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TheatreDetailTest {

    @Test
    public void aTheatreLinkShowsTheTheatreNameAndAsksForItsDetail() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // a theatre link is opened this way (DeepLinkRouter.openDramaTheatre)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTheatreDetailActivity.class);
            intent.putExtra("theatre_id", "9");
            intent.putExtra("theatre_name", "Grand Theatre");
            MyTheatreDetailActivity screen = Robolectric.buildActivity(MyTheatreDetailActivity.class, intent).setup().get();

            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.theatreDetail", "theatreid=9"));
            // No answer is set on this server, so the name found in the window comes from the
            // theatre_name extra.
            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "Grand Theatre"));
        }
    }
}
