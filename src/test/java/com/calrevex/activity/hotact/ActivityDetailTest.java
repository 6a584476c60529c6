/*
 * Opens each of the two activity detail screens by activityid. It checks that each one asks the
 * local server for getMovieActivityDetail with its own id and stays open. Each test runs its own
 * LocalServer inside try-with-resources, so the requests seen in one test do not carry over to the
 * other.
 */
package com.calrevex.activity.hotact;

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
public class ActivityDetailTest {

    @Test
    public void anActivityLinkOfAWebPageAsksForThatActivity() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // a web page's activity link opens this way (H5UrlRedirectHandler.toActDetail)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
            intent.putExtra("activityid", "3");
            ActivityDetailActivity screen = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();

            // The request is matched by method and activityid=3; the reply content is not checked,
            // only that the request was sent.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.activity.getMovieActivityDetail", "activityid=3"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void anActivityLinkInsideAnActivityOpensTheStandardDetail() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // the same link followed from an activity page opens the standard detail
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardActivityDetailActivity.class);
            intent.putExtra("activityid", "4");
            // StandardActivityDetailActivity takes the same activityid extra as the first screen,
            // here with id 4.
            StandardActivityDetailActivity screen = Robolectric.buildActivity(StandardActivityDetailActivity.class, intent).setup().get();

            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.activity.getMovieActivityDetail", "activityid=4"));
            assertFalse(screen.isFinishing());
        }
    }
}
