package com.meituan.mars.android.libmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.base.CalrevexLocation;
import com.calrevex.model.City;
import com.calrevex.util.CityLocationManager;
import com.calrevex.base.city.MYCityResponse;
import com.meituan.android.common.MakerTestSupport;
import com.meituan.mars.android.libmain.locator.SystemLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Locating: a GPS fix goes through Mars (WGS-84 to GCJ-02), is geocoded, and sets the GPS city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocateCityTest.ShanghaiGeocoder.class)
public class LocateCityTest {

    /** The device's geocoding service, answering one Shanghai address. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("上海市");
            a.setLocality("上海市");
            a.setSubLocality("黄浦区");
            a.setThoroughfare("南京东路");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void gpsFixSetsTheLocatedCityAndOffersIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // managers an earlier test class in this JVM made hold that test's application
        CityLocationManager.instance = null;
        MtLocationManager.instance = null;
        CalrevexApp app = MakerTestSupport.startAgreedApp();
        // the city list as loaded, and a chosen city other than the located one
        MYCityResponse cities = new MYCityResponse();
        cities.calrevexCity = new ArrayList<>();
        cities.calrevexCity.add(new City("1", "310000", "上海", "上海", "shanghai"));
        cities.calrevexCity.add(new City("2", "110000", "北京", "北京", "beijing"));
        CityLocationManager.setCityName(app, "北京");
        CityLocationManager.setCityNewCode(app, "110000");
        CalrevexApp.cacheCityList(cities);

        final List<Intent> changes = new ArrayList<>();
        final List<Intent> alerts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("notice_change");
        filter.addAction("notice_change_place_alert");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ("notice_change".equals(intent.getAction()) ? changes : alerts).add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        final List<CalrevexLocation> got = new ArrayList<>();
        // the manager holds the callback weakly: keep it here
        rx.functions.Action1<CalrevexLocation> callback = got::add;
        app.locationProvider.requestLocation(callback);
        final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Mars registers for GPS fixes on its own worker thread: wait until it has
        assertTrue(MakerTestSupport.waitFor(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        MakerTestSupport.waitFor(() -> !got.isEmpty() && !changes.isEmpty() && !alerts.isEmpty());

        assertTrue(callback != null && got.size() >= 1);
        // GCJ-02 shifts Shanghai about 200 m north-west of the WGS-84 fix
        assertEquals(31.2285, got.get(0).getLat(), 0.0005);
        assertEquals(121.4782, got.get(0).getLng(), 0.0005);
        assertEquals("上海", CityLocationManager.getGpsCityName());
        assertEquals("上海", changes.get(0).getStringExtra("gps_cityname"));
        assertEquals("310000", changes.get(0).getStringExtra("gps_citycode"));
        assertEquals("上海市黄浦区南京东路", changes.get(0).getStringExtra("gps_address"));
        // the located city differs from the chosen one: the app offers to switch
        assertTrue(!alerts.isEmpty());
        // the located point is kept as the app's last position
        assertEquals(31.2285, app.locationProvider.getLat(), 0.0005);
        // once located, the app lets go of GPS
        assertTrue(MakerTestSupport.waitFor(() -> shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));

        // later (the last fix no longer fresh) the app asks again, and no fix comes within the
        // timeout: the request ends with no new position and GPS is let go again
        Thread.sleep(5200); // Mars serves a fix younger than 5 s (wall clock) from its cache
        got.clear();
        app.locationProvider.requestLocation(callback);
        assertTrue(MakerTestSupport.waitFor(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(MakerTestSupport.waitFor(() -> shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));
        assertTrue(got.isEmpty());
        assertEquals(31.2285, app.locationProvider.getLat(), 0.0005);
    }

    /** Once locating is torn down, the system no longer feeds it passive fixes. */
    @Test
    public void destroyedSystemLocatorLetsGoOfPassiveFixes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SystemLocator locator = new SystemLocator(app, null, "key");
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.PASSIVE_PROVIDER).contains(locator.passiveListener));
        locator.onDestroy();
        assertFalse(shadowOf(lm).getLocationUpdateListeners(LocationManager.PASSIVE_PROVIDER).contains(locator.passiveListener));
    }
}
