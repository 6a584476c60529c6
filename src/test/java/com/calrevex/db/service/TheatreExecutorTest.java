/*
 * Loads theatre "9" through the asynchronous executeQuery against a LocalApiServer, then checks
 * executeDirectQuery. The direct query returns the very object already loaded for "9" and null for
 * "10", which was never fetched.
 */
package com.calrevex.db.service;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TheatreExecutorTest {

    @Test
    public void aDirectQueryOfATheatreNotLoadedYetGivesNoOtherTheatre() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.drama.theatreDetail", 200, "{\"data\":{\"title\":\"Grand Theatre\"}}");
            TheatreExecutor executor = new TheatreExecutor();
            TheatreDetail[] loaded = new TheatreDetail[1];
            // The listener runs asynchronously; the one-element array hands its result back to the
            // test.
            executor.executeQuery(app, "9", (result, state) -> loaded[0] = (TheatreDetail) result);
            LocalApiServer.waitFor(() -> loaded[0] != null);
            assertEquals("Grand Theatre", loaded[0].title);

            assertNull("theatre 10 is still loading", executor.executeDirectQuery(app, "10"));
            // assertSame requires the direct query to return the object the earlier load produced,
            // not a new one.
            assertSame(loaded[0], executor.executeDirectQuery(app, "9"));
        }
    }
}
