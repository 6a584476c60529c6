/*
 * Binds one CinemaItemView twice with a fake IEnvironment, first at latitude 31.2 and then at
 * latitude 0, and checks that the distance view shows and then hides.
 */
package com.drarevel.android.presentation.search.blocks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.calrevex.CalrevexApp;
import com.drarevel.android.data.search.vertical.model.CinemaInfoSearch;
import com.drarevel.android.presentation.utils.EnvironmentHelper;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class CinemaItemViewTest {

    /** A cinema row shows its distance while the user's location is known, and no distance without one. */
    @Test
    public void distanceShowsOnlyWithALocation() {
        CalrevexApp app = AppStart.agreed();
        CinemaItemView row = new CinemaItemView(Robolectric.buildActivity(Activity.class).setup().get());
        CinemaInfoSearch cinema = new CinemaInfoSearch();
        cinema.name = "星光影城";
        // The test expects 0.35 to read "350m", that is 0.35 × 1000 = 350 metres.
        cinema.distance = 0.35f;

        // The environment is set before bind, as bind is what updates the distance view.
        EnvironmentHelper.getInstance(app).environment = locatedAt(31.2);
        row.bind(cinema, 0);
        assertEquals(View.VISIBLE, row.distanceView.getVisibility());
        assertEquals("350m", row.distanceView.getText().toString());

        // Latitude 0 is expected to count as no location, so the distance is hidden.
        EnvironmentHelper.getInstance(app).environment = locatedAt(0);
        row.bind(cinema, 0);
        assertEquals(View.GONE, row.distanceView.getVisibility());
    }

    /**
     * A dynamic proxy answers getLat with the given latitude and every other method with null.
     */
    private static IEnvironment locatedAt(double lat) {
        return (IEnvironment) Proxy.newProxyInstance(IEnvironment.class.getClassLoader(), new Class<?>[]{IEnvironment.class},
                (proxy, method, args) -> "getLat".equals(method.getName()) ? lat : null);
    }
}
