/*
 * Runs AppCityService against a cached city list and a previously chosen city, then feeds the
 * location listener one fix and one null result. The fix is reverse-geocoded from the location
 * SDK's address cache and matched to a cached city. The match is broadcast as notice_change with
 * its name, code and full address, and the fix is recorded as the last position. Because the match
 * differs from the chosen city, a change-place alert is also sent, while the chosen city itself
 * stays. After each report the listener is cleared and updates stop, so the loops poll for that.
 */
package com.calrevex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.init.AppStart;
import com.calrevex.model.City;
import com.calrevex.net.UrlKeys;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;
import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.geocode.AddressCache;
import com.meituan.mars.android.libmain.geocode.AddressResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppCityServiceTest {

    /**
     * Returns the first broadcast with the given action, or null when none was sent.
     */
    private static Intent sent(CalrevexApp app, String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void locatingTheDeviceNamesItsCityAndOffersIt() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // the city list the app keeps, and the city the user chose before
        MYCityResponse cities = new MYCityResponse();
        // The cached list that the located city is matched against; the user's chosen city is set
        // to the first entry, 上海 with code 310000.
        cities.calrevexCity = Arrays.asList(new City("310000", "上海", "上海", "SH"), new City("440300", "深圳", "广东", "SZ"));
        CacheManager.getInstance(app).put(UrlKeys.buildKey("YP_CITY_LIST", ""), cities, 3600);
        CityLocationManager.setCityName(app, "上海");
        CityLocationManager.setCityNewCode(app, "310000");

        // the start screen starts it with this intent
        ServiceController<AppCityService> controller = Robolectric.buildService(AppCityService.class, new Intent(app, AppCityService.class));
        // The start command makes the service request location updates, which is visible as a
        // non-null locationListener.
        controller.create().startCommand(0, 1);
        CityLocationManager manager = CityLocationManager.getInstance(app);
        assertNotNull("location updates are requested", manager.locationListener);
        assertFalse(CityLocationManager.isLocationStopped());

        // the location engine reports a fix
        MtLocation fix = new MtLocation("gps");
        fix.setLatitude(22.54);
        // Latitude 22.54 is later read back from index 1 of getLastLngLat, so that array holds
        // longitude first.
        fix.setLongitude(113.95);
        // its reverse geocoder answers from the location SDK's address cache (a Geocoder the test
        // makes itself would not reach the one the app makes)
        AddressResult here = new AddressResult();
        // The geocoder returns "深圳市", but the broadcast names the list entry "深圳" with code
        // 440300, so the match accepts the extra trailing character.
        here.setCity("深圳市");
        here.setDistrict("南山区");
        here.setDetail("科技园路");
        here.setErrorCode(AddressResult.OK);
        AddressCache.getInstance().putAddress(fix, here);
        manager.locationListener.onLocationChanged(fix);
        // the app handles it on its own thread, which stops the updates when it is done
        for (int i = 0; i < 250 && manager.locationListener != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent change = sent(app, "notice_change");
        assertNotNull(change);
        assertEquals("深圳", change.getStringExtra("gps_cityname"));
        assertEquals("440300", change.getStringExtra("gps_citycode"));
        // gps_address joins city, district and detail with no separator.
        assertEquals("深圳市南山区科技园路", change.getStringExtra("gps_address"));
        assertEquals("440300", CityLocationManager.getGpsCityCode());
        assertEquals(22.54, CityLocationManager.getLastLngLat()[1], 1e-9);
        assertNotNull("another city than the chosen one is offered", sent(app, "notice_change_place_alert"));
        assertEquals("the chosen city stays until the user switches", "上海", CityLocationManager.getCityName(app));

        assertTrue("one fix is enough", CityLocationManager.isLocationStopped());

        // a later request that gets no fix in time (the engine then reports null) ends quietly
        manager.startLocationUpdates();
        manager.locationListener.onLocationChanged(null);
        // This loop does not idle the main looper; only the listener being cleared is awaited.
        for (int i = 0; i < 250 && manager.locationListener != null; i++) {
            Thread.sleep(20);
        }
        assertTrue(CityLocationManager.isLocationStopped());
        assertEquals("the last fix stays", 22.54, CityLocationManager.getLastLngLat()[1], 1e-9);
        // Destroying the controller ends the service's lifecycle after the test.
        controller.destroy();
    }
}
