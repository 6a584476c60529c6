/*
 * Opens the movie detail screen with the movieid and moviename extras a movie link carries, and
 * checks that it stays open and hosts an added fragment with a view. The fragment is fetched
 * through ScreenSupport.field by the name fragment, and its arguments must hold the same movieid,
 * which ties the intent extra to the page's arguments.
 */
package com.calrevex.activity.movie;

import static org.junit.Assert.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The movie detail host: its data comes from a fixed host, so this checks the screen and its page come up. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    @Test
    public void aMovieLinkOpensTheMoviePage() {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        // calrevex://...?type=movie&movieid=m42, as CommonInvokerActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class);
        intent.putExtra("movieid", "m42");
        intent.putExtra("moviename", "Long Film");
        ActivityController<MovieDetailActivity> c = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup();

        assertFalse(c.get().isFinishing());
        Fragment page = ScreenSupport.field(c.get(), "fragment");
        assertTrue(page.isAdded());
        assertNotNull(page.getView());
        assertEquals("m42", page.getArguments().getString("movieid"));
        // The controller is walked through pause, stop and destroy so the lifecycle begun by setup
        // is ended.
        c.pause().stop().destroy();
    }
}
