/*
 * Opens ActorDetailActivity with a star's id and name while a LocalServer records the calls. After
 * polling until the shows row is hidden, it checks that the name comes from the intent, that the
 * starDramaList call was sent, and that the screen stays open although no shows could be shown.
 * Views are read from the root group's private fields through ScreenSupport.field.
 */
package com.calrevex.activity.actor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActorDetailTest {

    @Test
    public void aStarShowsItsNameAndHidesItsShowsWhenTheyCannotBeLoaded() throws Exception {
        // The screen opens only after AppStart.agreed has run, and the detail screen binds
        // WalaSendService, so the binding is registered next.
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // the activity page's star row opens the star this way (ActDetailHeaderHolder.onStartClick)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorDetailActivity.class);
            intent.putExtra("actor_id", "12");
            intent.putExtra("actor_name", "Zhou Xun");
            ActorDetailActivity screen = Robolectric.buildActivity(ActorDetailActivity.class, intent).setup().get();
            View group = screen.findViewById(R.id.actor_detail_rootgroup);
            // Polls at most 100 rounds of 20 ms each, until dramaLayout is GONE; if it never is,
            // the assertion below fails.
            for (int i = 0; i < 100 && ((View) ScreenSupport.field(group, "dramaLayout")).getVisibility() != View.GONE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("Zhou Xun", ((TextView) ScreenSupport.field(group, "tvChineseName")).getText().toString());
            // The star's shows were asked for: some received body names starDramaList.
            assertTrue(server.bodies.toString().contains("starDramaList"));
            // the star's shows could not be loaded: their row is hidden
            assertEquals(View.GONE, ((View) ScreenSupport.field(group, "dramaLayout")).getVisibility());
            // A failed load leaves the screen open rather than finishing it.
            assertFalse(screen.isFinishing());
        }
    }
}
