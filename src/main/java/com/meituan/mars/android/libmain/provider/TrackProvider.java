package com.meituan.mars.android.libmain.provider;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 记录轨迹
 */

public class TrackProvider {

    /**
     * Shared by all instances. Writers lock on the list itself, and it holds at most 30 points.
     */
    public static ArrayList<TrackPoint> trackPoints = new ArrayList<>();


    public TrackProvider() {
        // Each constructed instance registers its own listener on the location provider.
        LocationProvider.getInstance().addListener(new LocationProvider.LocationListener2() {
            @Override
            public void onLocationChanged(MtLocation location) {
                pushLocation(location);
            }
        });
    }

    public static class TrackPoint {

        public double latitude;
        public double longitude;

        public TrackPoint(Location location) {
            // With a null location the point keeps coordinates 0.0, 0.0.
            if (location == null) {
                LogUtils.d("init trackpoint location is null");
                return;
            }
            try {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                BigDecimal latBigDecimal = new BigDecimal(latitude);
                BigDecimal lonBigDecimal = new BigDecimal(longitude);

                // Mode 4 is half-up rounding to 6 decimals, so 39.90876543 becomes 39.908765.
                latitude = latBigDecimal.setScale(6, 4).doubleValue();
                longitude = lonBigDecimal.setScale(6, 4).doubleValue();

                location.getProvider();
                Bundle bundle = location.getExtras();
                if (bundle != null) {
                    bundle.getString("from");
                }
                LocationUtils.outOfChina(latitude, longitude);
                location.getAccuracy();
                location.getTime();
                SystemClock.elapsedRealtime();
            } catch (Throwable e) {
                LogUtils.d("init trackpoint exception: " + e.getMessage());
            }
        }
    }

    public static void pushLocation(Location location) {
        addTrackPoint(location);
    }

    public static void addTrackPoint(Location location) {
        // Invalid locations are dropped before the lock is taken.
        if (!LocationUtils.isValidLocation(location)) {
            return;
        }
        synchronized (trackPoints) {
            if (trackPoints.size() == 30) {
                trackPoints.remove(0);
            }
            trackPoints.add(new TrackPoint(location));
            LogUtils.d("setTrackPoints current mTrackList size: " + trackPoints.size());
        }
    }
}
