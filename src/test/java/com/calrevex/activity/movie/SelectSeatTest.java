/*
 * Checks that launching the seat screen for a showtime ends in a request for that showtime's
 * seats. SelectSeatActivity.launch is called on a plain host activity, the intent it starts is
 * taken from the host's shadow and used to build the seat screen, and the test then polls the
 * local server for a /v2/seats request.
 */
package com.calrevex.activity.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;
import com.zalnovan.movie.YPSeatParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectSeatTest {

    @Test
    public void aChosenShowtimeOpensTheSeatMapAndAsksForItsSeats() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        // the seat api's base (MYHost) points at a local address (set once per JVM); every request goes to the local server
        com.zalnovan.AppStart.serve();
        try (LocalServer server = new LocalServer()) {
            YPSeatParam param = new YPSeatParam();
            param.cinemaId = "8";
            param.movieId = "5";
            param.moiveName = "Up High";
            param.scheduleId = "601";
            param.pId = "601";
            param.opendate = "2026-12-20";
            param.openTime = "19:30";
            param.roomType = "2D";
            // a showtime of the cinema's play list opens the seats this way (MoviePlayRecyclerView)
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Going through launch rather than a hand-made intent means the extras checked below
            // are the ones launch itself packs from the YPSeatParam.
            SelectSeatActivity.launch(param, host);
            Intent intent = shadowOf(host).getNextStartedActivity();
            SelectSeatActivity screen = Robolectric.buildActivity(SelectSeatActivity.class, intent).setup().get();
            // The request can arrive asynchronously, so the loop sleeps 20 ms and drains the main
            // looper up to 100 times, about two seconds, stopping as soon as the server has seen
            // /v2/seats.
            for (int i = 0; i < 100 && !server.requested("/v2/seats"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertFalse(screen.isFinishing());
            // The path's request text and the recorded bodies are joined so scheduleId=601 can
            // match in either, and the joined string doubles as the failure message.
            String seats = server.request("/v2/seats") + " " + server.bodies;
            assertTrue(seats, seats.contains("scheduleId=601"));
        }
    }
}
