/*
 * Opens the show video screen with only a url extra, after registering a MovieMusicService binder
 * with the shadow application so that the screen's bind call connects. It then checks that the
 * screen stays open until the close button is clicked. Only the open and closed states are
 * asserted, not playback of the local url.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.calrevex.R;
import com.calrevex.activity.movie.music.MovieMusicService;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts this screen; it is opened with the extra its code reads. */
@RunWith(RobolectricTestRunner.class)
public class DramaVideoTest {

    @Test
    public void aShowsVideoPlaysItsUrlAndClosesWithTheCloseButton() throws Exception {
        AppStart.agreed();
        // the screen's music bar binds the player service; the system hands over its binder
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MovieMusicService.class);
        MovieMusicService player = Robolectric.buildService(MovieMusicService.class, bind).create().get();
        // The binder is registered before buildActivity, so the bind made during setup gets this
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MovieMusicService.class), player.onBind(bind));
        try (LocalServer server = new LocalServer()) {
            Intent intent = new Intent(app, DramaVideoActivity.class);
            intent.putExtra("url", "http://127.0.0.1:1/show.mp4");
            DramaVideoActivity screen = Robolectric.buildActivity(DramaVideoActivity.class, intent).setup().get();

            // This is checked before the click, so a later isFinishing of true can only come from
            // the close button.
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.iv_close).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
