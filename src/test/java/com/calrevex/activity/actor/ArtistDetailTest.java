/*
 * Opens ArtistDetailActivity with a whole Actor in the intent and a LocalServer open. It checks
 * that the star's intro from that Actor is shown, that the screen holds a bound walaSendService,
 * and that it does not finish.
 */
package com.calrevex.activity.actor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.Actor;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistDetailTest {

    @Test
    public void aStarLinkInAWalaShowsTheStarsIntroduction() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        // The server receives whatever the screen sends, but no answers are prepared, so the intro
        // can come only from the Actor in the intent.
        try (LocalServer server = new LocalServer()) {
            // a star link in a wala opens the artist with the star it holds (WalaContentTool)
            Actor star = new Actor();
            star.id = "12";
            star.name = "Zhou Xun";
            star.intro = "Born in Quzhou";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistDetailActivity.class);
            intent.putExtra("actor_id", star.id);
            intent.putExtra("actor_name", star.name);
            intent.putExtra("actor", star);
            ArtistDetailActivity screen = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
            // Idling the main looper lets the delivery of the service binding and the screen's
            // posted work run before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "Born in Quzhou"));
            // A non-null walaSendService shows that the binder registered by serveWalaSendService
            // reached the screen.
            assertNotNull(ScreenSupport.field(screen, "walaSendService"));
            assertFalse(screen.isFinishing());
        }
    }
}
