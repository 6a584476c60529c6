/*
 * Opens CinemaDetailActivity, as the activity page does, with a Cinema carrying only an id and a
 * name, against a LocalApiServer whose cinemaDetail answer each test sets. One test expects the
 * server's cinema to replace the passed one, one expects an error answer to show the retry view
 * while keeping the passed name, and one expects the write button to open the wala editor only
 * once a member is signed in. Each test destroys the activity before the server closes.
 */
package com.calrevex.activity.cinema;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.Cinema;
import com.calrevex.net.LocalApiServer;

import static org.robolectric.Shadows.shadowOf;

import com.calrevex.activity.wala.WalaSend2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CinemaDetailTest {

    /** The intent HotActDetailActivity builds when a cinema of the activity is tapped. */
    private static ActivityController<CinemaDetailActivity> open(String id, String name) {
        // Only the id and the name are set, so any address or full name the screen shows must come
        // from the server.
        Cinema cinema = new Cinema();
        cinema.cinemaId = id;
        cinema.cinemaName = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaDetailActivity.class);
        intent.putExtra("cinema_model", cinema);
        // setup drives the activity through create, start and resume, so the detail call is sent
        // before the caller's checks.
        return Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup();
    }

    @Test
    public void cinemaDetailShowsTheCinemaFromTheServer() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.cinema.cinemaDetail", 200,
                    "<data><cinema><cinemaid>88</cinemaid><cinemaname>Grand Cinema</cinemaname>"
                            + "<address>1 River Road</address></cinema></data>");
            ActivityController<CinemaDetailActivity> c = open("88", "Grand");
            TextView title = c.get().findViewById(R.id.cinema_detail_title_title);
            // The title starts as the passed "Grand" and changes to "Grand Cinema" only when the
            // answer is applied.
            LocalApiServer.waitFor(() -> "Grand Cinema".contentEquals(title.getText()));

            assertEquals("Grand Cinema", title.getText().toString());
            // The screen's cinemaModel is the one parsed from the answer, since the passed one has
            // no address.
            Cinema shown = ScreenSupport.field(c.get(), "cinemaModel");
            assertEquals("1 River Road", shown.address);
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryView() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.cinema.cinemaDetail", 200,
                    "<data><code>4001</code><error>no such cinema</error></data>");
            ActivityController<CinemaDetailActivity> c = open("99", "Gone");
            View loadView = c.get().findViewById(R.id.tipRL);
            // The retry view's text view, read from the load view's private tipTxt field.
            TextView tip = ScreenSupport.field(loadView, "tipTxt");
            LocalApiServer.waitFor(() -> tip != null && tip.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, loadView.getVisibility());
            assertEquals(View.VISIBLE, tip.getVisibility());
            // No cinema was parsed, so the title keeps the name passed in the intent.
            assertEquals("Gone", ((TextView) c.get().findViewById(R.id.cinema_detail_title_title)).getText().toString());
            c.pause().stop().destroy();
        }
    }

    @Test
    public void writingAWalaOpensTheEditorForAMemberAndTheLoginOtherwise() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.cinema.cinemaDetail", 200,
                    "<data><cinema><cinemaid>88</cinemaid><cinemaname>Grand Cinema</cinemaname></cinema></data>");
            ActivityController<CinemaDetailActivity> c = open("88", "Grand Cinema");
            c.get().findViewById(R.id.cinema_detail_funtion_bottom).performClick();
            // getNextStartedActivity takes the intent off the queue, so the second read below sees
            // only the second click's start.
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertNotNull(next);
            // The first intent may be implicit and have no component, so null stands for it in the
            // comparison.
            assertNotEquals(WalaSend2Activity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());

            // After signIn the same button must open the editor with the cinema's id, the tag
            // "cinema" and the name from the server.
            ScreenSupport.signIn();
            c.get().findViewById(R.id.cinema_detail_funtion_bottom).performClick();
            Intent editor = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(WalaSend2Activity.class.getName(), editor.getComponent().getClassName());
            assertEquals("88", editor.getStringExtra("related_id"));
            assertEquals("cinema", editor.getStringExtra("related_tag"));
            assertEquals("Grand Cinema", editor.getStringExtra("related_name"));
            c.pause().stop().destroy();
        }
    }
}
