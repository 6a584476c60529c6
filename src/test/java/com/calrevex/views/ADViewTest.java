/*
 * Checks that ADView, shown with one advert, fetches that advert's logo from the local server,
 * polling for up to 5000 ms until the logo path has been requested.
 */
package com.calrevex.views;

import static org.junit.Assert.*;

import android.app.Activity;

import com.calrevex.model.Advert;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ADViewTest {

    @Test
    public void eachShownAdLoadsItsLogo() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // No attribute set is passed, as when the view is made in code rather than inflated.
            ADView view = new ADView(activity, null);
            activity.setContentView(view);
            Advert ad = new Advert();
            ad.advLogo = "http://img.example/ads/banner-logo.jpg";

            view.showADs(Collections.singletonList(ad));

            assertTrue(AppStart.idleUntil(5000, () -> server.requested("/ads/banner-logo.jpg")));
        }
    }
}
