/*
 * Opens the hot activity detail screen with an activityid and has the local API server answer the
 * detail request with a title, a summary and a start date. It checks that the title, summary and
 * date views show them. The views are members read by name through ScreenSupport.field, and the
 * controller tears the screen down before the server closes.
 */
package com.calrevex.activity.hotact;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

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
public class HotActDetailTest {

    @Test
    public void activityLinkShowsTheActivityFromTheServer() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            // The reply is flat, with its fields placed directly under data rather than inside a
            // wrapper element.
            server.answer("com.calrevex.mobile.activity.getMovieActivityDetail", 200,
                    "<data><activityid>77</activityid><title>Star meet</title>"
                            + "<summary>Meet the cast</summary><startdate>2027-01-10</startdate></data>");
            // calrevex://...?type=activity&activityid=77, as CommonInvokerActivity builds it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActDetailActivity.class);
            intent.putExtra("activityid", "77");
            ActivityController<HotActDetailActivity> c = Robolectric.buildActivity(HotActDetailActivity.class, intent).setup();
            HotActDetailActivity screen = c.get();
            TextView title = ScreenSupport.field(screen, "titleView");
            // contentEquals compares the CharSequence as it stands, and waitFor polls until the
            // title from the answer has been set.
            LocalApiServer.waitFor(() -> "Star meet".contentEquals(title.getText()));

            assertEquals("Star meet", title.getText().toString());
            // The summary is checked with contains, so extra text around it on screen does not
            // fail the test.
            assertTrue(ScreenSupport.<TextView>field(screen, "summaryView").getText().toString().contains("Meet the cast"));
            TextView date = ScreenSupport.field(screen, "dateView");
            // Only the leading characters of the date text are checked, which leaves the rest of
            // its format open; the full text is passed as the failure message.
            assertTrue(date.getText().toString(), date.getText().toString().startsWith("01"));
            c.pause().stop().destroy();
        }
    }
}
