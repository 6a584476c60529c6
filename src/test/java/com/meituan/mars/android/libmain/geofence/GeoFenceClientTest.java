/*
 * Checks, under Robolectric, that starting a geofence client built from a builder's option asks
 * for the builder's GPS interval and minimum distance. The test replaces the client's locator with
 * an anonymous one that records the arguments instead of requesting updates. The assertion then
 * reads exactly what start() passed.
 */
package com.meituan.mars.android.libmain.geofence;

import static org.junit.Assert.assertEquals;

import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceClientTest {

    /** A fence set to check every 5 s or 20 m asks the locator for exactly that. */
    @Test
    public void startRequestsTheBuildersIntervalAndDistance() {
        GeoFenceBuilder builder = new GeoFenceBuilder(RuntimeEnvironment.getApplication())
                .setGpsIntervalTime(5000).setGpsMinDistantce(20);
        GeoFenceClient client = new GeoFenceClient(builder.mFenceOption);
        final StringBuilder asked = new StringBuilder();
        // This must be set before start(). If no request reaches this override, the recorded text
        // stays empty and the assertion fails.
        client.locationManager = new MtLocationManager() {
            @Override
            public void requestLocationUpdates(String provider, long minTime, int minDistance,
                                               ILocationChangeListener listener) {
                // With the builder values above, this produces "5000 ms 20 m".
                asked.append(minTime).append(" ms ").append(minDistance).append(" m");
            }
        };
        client.start();
        assertEquals("5000 ms 20 m", asked.toString());
    }
}
