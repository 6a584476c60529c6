package com.meituan.mars.android.libmain.geocode;

import android.location.Location;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地址缓存
 * 按位置缓存地址结果
 */
public class AddressCache {

    /**
     * Keys are matched with the tolerant SimpleLoc.equals, so a nearby location with close
     * accuracy hits the same entry.
     */
    public static CopyOnWriteArrayList<SimpleLoc> locations = new CopyOnWriteArrayList<>();
    public static Map<SimpleLoc, AddressResult> results = new HashMap<>();
    public volatile static AddressCache instance;

    public static AddressCache getInstance() {

        if (instance == null) {
            synchronized (AddressCache.class) {
                if (instance == null) {
                    instance = new AddressCache();
                }
            }
        }

        return instance;
    }

    /**
     * A null location is stored under zero coordinates and zero accuracy.
     */
    public synchronized void putAddress(Location location, AddressResult result) {
        SimpleLoc simpleLoc = new SimpleLoc(location);

        if (locations.isEmpty()) {
            locations.add(simpleLoc);
            results.put(simpleLoc, result);
        } else {
            if (!results.keySet().contains(simpleLoc)) {
                locations.add(simpleLoc);
                results.put(simpleLoc, result);
            }
        }
    }

    public synchronized AddressResult getAddress(Location location) {

        SimpleLoc simpleLoc = new SimpleLoc(location);

        AddressResult result = null;
        // Lookup walks the list and then reads the map with the stored key instance, not the new
        // one. SimpleLoc does not override hashCode, so only the stored instance finds its entry.
        for (SimpleLoc simpleLoc1 : locations) {

            if (simpleLoc.equals(simpleLoc1)) {

                try {
                    result = results.get(simpleLoc1);
                } catch (Exception e) {
                    LogUtils.log(AddressCache.class, e);
                    result = null;
                }

                break;
            }
        }

        return result;
    }

    /**
     * Snapshot of latitude, longitude and accuracy, used as a cache key.
     */
    public static class SimpleLoc {

        public final double latitude;
        public final double longitude;
        public final float accuracy;

        public SimpleLoc(Location location) {
            if (location == null) {
                LogUtils.d("LocationAddressCache SimpleLoc location is null!");
            }
            this.latitude = location == null ? 0 : location.getLatitude();
            this.longitude = location == null ? 0 : location.getLongitude();
            this.accuracy = location == null ? 0 : location.getAccuracy();
        }

        public float getAccuracy() {
            return accuracy;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public boolean equals(Object obj) {
            boolean ret = false;

            if (obj instanceof SimpleLoc) {
                SimpleLoc loc = (SimpleLoc) obj;

                if (isSameCoordinate(latitude, loc.getLatitude())
                        && isSameCoordinate(longitude, loc.getLongitude())
                        && isSameAccuracy(accuracy, loc.getAccuracy())) {
                    ret = true;
                }
            }

            return ret;

        }

        /**
         * Strictly less than 0.0001 degrees, about 11 m of latitude; a difference of exactly
         * 0.0001 does not match.
         */
        public final boolean isSameCoordinate(double d1, double d2) {
            //经纬度差值在0.0001度以内
            return Math.abs(d1 - d2) < 0.0001;
        }

        /**
         * Strictly less than 10 m, so accuracies of 20 and 30 do not match.
         */
        public final boolean isSameAccuracy(float f1, float f2) {
            //精度差值在10米以内
            return Math.abs(f1 - f2) < 10f;
        }
    }

}
