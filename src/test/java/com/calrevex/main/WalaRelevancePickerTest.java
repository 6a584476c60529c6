/*
 * Opens WalaRelevanceActivity with the extras the send-wala screen uses, against a LocalApiServer
 * that answers the hot-movie-and-star call with two movies. It waits until the pager shows the
 * movie names, then taps skip and checks that the next started activity is WalaSend2Activity.
 * AppStart.agreed and ScreenSupport.serveWalaSendService run before the server and the screen are
 * made. The server sits in try-with-resources, so it is closed even when an assertion fails.
 */
package com.calrevex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The "what is it about" picker the send-wala screen opens: hot movies and stars, and skip. */
@RunWith(RobolectricTestRunner.class)
public class WalaRelevancePickerTest {

    @Test
    public void picksFromTheHotMoviesAndSkipGoesOnToWriting() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.movie.getHotMovieAndStar", 200,
                    "{\"recommend\":{\"movieList\":[{\"id\":\"1001\",\"name\":\"Hero\"},{\"id\":\"1002\",\"name\":\"Rain\"}]}}");
            // as WalaSend2Activity's relevance button builds it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaRelevanceActivity.class);
            intent.putExtra("from", "circle");
            intent.putExtra("business_type", "wala");
            WalaRelevanceActivity screen = Robolectric.buildActivity(WalaRelevanceActivity.class, intent).setup().get();
            View pager = screen.findViewById(R.id.vp_wala_relevance);
            // The wait is on the second name only; both names come in one answer, so the first is
            // checked directly once the second shows.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(pager, "Rain"));
            assertTrue(ScreenSupport.showsText(pager, "Hero"));

            screen.findViewById(R.id.tv_wala_relevance_skip).performClick();
            // One second of main-looper time runs after the click, so a start posted with a delay
            // is recorded before getNextStartedActivity reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WalaSend2Activity.class.getName(), next.getComponent().getClassName());
        }
    }
}
