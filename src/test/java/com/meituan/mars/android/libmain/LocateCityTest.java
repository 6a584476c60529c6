package com.meituan.mars.android.libmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.calrevex.CalrevexApp;
import com.calrevex.base.CalrevexLocation;
import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocateCityTest {

    @Test
    public void fix() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CalrevexApp app = MakerTestSupport.startAgreedApp();
        Address shanghai = new Address(Locale.CHINA);
        shanghai.setCountryName("中国");
        shanghai.setAdminArea("上海市");
        shanghai.setLocality("上海市");
        shanghai.setSubLocality("黄浦区");
        shanghai.setThoroughfare("南京东路");
        shanghai.setSubThoroughfare("1号");
        List<Address> one = new ArrayList<>();
        one.add(shanghai);
        shadowOf(new android.location.Geocoder(app)).setFromLocation(one);
        final List<CalrevexLocation> got = new ArrayList<>();
        app.locationProvider.requestLocation(got::add);
        Thread.sleep(500);
        MtLocationManager m = MtLocationManager.getInstance();
        System.out.println("DBG service=" + MtLocationManager.service + " ctx=" + m.context + " locators=" + m.locators + " listeners=" + m.listeners + " locating=" + m.locating);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        MakerTestSupport.waitFor(() -> !got.isEmpty());
        System.out.println("GOT " + got);
    }
}
