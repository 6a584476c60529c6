/*
 * Converts between a gears scan with its server answer and a flat, storable record. The
 * constructor captures the serving cell, the wifi BSSIDs with their levels, the position, and a
 * filtered copy of its extras as JSON. wifisToJson and extrasToJson produce the stored strings,
 * wifisFromJson reads them back, and toLocation rebuilds a Location. getKey derives a second,
 * cell-only record from the cgiCoord part of the extras.
 */
package com.meituan.mars.android.libmain.locator.gears.cache;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.locator.GearsLocator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One cached gears answer: the cells and wifi access points it was given for and the fix the
 * server returned.
 */
public class GearsCache {
    /**
     * Extras of the fix that are kept with it (address, city ids, mall ...).
     */
    public static final String[] KEPT_EXTRAS = {"locationID", "locationType", "fromWhere", "address", "country",
            "province", "district", "city", "detail", "adcode", "fp", "indoor", "id", "idtype", "name", "weight",
            "malltype", "floor", "from"};

    /**
     * Holds the first cell id of the snapshot, or "" when there is none. The store neither saves a
     * record nor looks one up with an empty key.
     */
    public String cellKey;
    public List<CacheEntry> wifis = new ArrayList<>();
    public double latitude;
    public double longitude;
    public float accuracy;
    public double altitude;
    public boolean hasAltitude;
    /**
     * Set when the record is built, not taken from the position's own time. Both toLocation and
     * the store's age checks use it.
     */
    public long time;
    public String extras;

    public static class CacheEntry {
        public String bssid;
        public int level;

        public CacheEntry(String bssid, int level) {
            this.bssid = bssid;
            this.level = level;
        }
    }

    public GearsCache() {
    }

    public GearsCache(GearsLocator.ScanSnapshot snapshot, Location location) {
        cellKey = cellKeyOf(snapshot);
        if (snapshot != null && snapshot.wifiScans != null) {
            for (ScanResult sr : snapshot.wifiScans) {
                // Null results and empty BSSIDs are skipped, so wifis may be shorter than the scan
                // list.
                if (sr != null && !TextUtils.isEmpty(sr.BSSID)) {
                    wifis.add(new CacheEntry(sr.BSSID, sr.level));
                }
            }
        }
        // Without a location, all position fields keep their defaults and extras stays null.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            hasAltitude = location.hasAltitude();
            altitude = location.getAltitude();
            extras = extrasToJson(location.getExtras());
        }
        time = System.currentTimeMillis();
    }

    /**
     * The serving cell of the snapshot ("" without cells).
     */
    public static String cellKeyOf(GearsLocator.ScanSnapshot snapshot) {
        // Only the first cell id counts. A null or empty array, or a null first element, gives the
        // empty key.
        if (snapshot == null || snapshot.cellIds == null || snapshot.cellIds.length == 0 || snapshot.cellIds[0] == null) {
            return "";
        }
        return snapshot.cellIds[0];
    }

    /**
     * The cell-only entry of this answer: the same cells, no wifi, at the position the server
     * gave for the cell alone ("cgiCoord"). Null when the fix carries no cell position.
     */
    public GearsCache getKey() {
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extras);
            // lat and lng must be present, or getDouble throws and null is returned. Accuracy
            // falls back to this record's own accuracy.
            JSONObject cgi = json.optJSONObject("cgiCoord");
            if (cgi == null) {
                return null;
            }
            GearsCache cellOnly = new GearsCache();
            cellOnly.cellKey = cellKey;
            cellOnly.latitude = cgi.getDouble("lat");
            cellOnly.longitude = cgi.getDouble("lng");
            cellOnly.accuracy = (float) cgi.optDouble("accuracy", accuracy);
            // The cell-only entry gets this record's extras minus cgiCoord, its wifis stay empty,
            // and its altitude is not set. So the store's lookup matches it only against scans
            // without wifi.
            json.remove("cgiCoord");
            cellOnly.extras = json.toString();
            cellOnly.time = time;
            return cellOnly;
        } catch (Exception e) {
            return null;
        }
    }

    public String wifisToJson() {
        JSONArray array = new JSONArray();
        for (CacheEntry e : wifis) {
            // Each access point becomes a two-item array, for example [["aa:bb:cc:dd:ee:ff",-60]].
            JSONArray item = new JSONArray();
            item.put(e.bssid);
            item.put(e.level);
            array.put(item);
        }
        return array.toString();
    }

    public static List<CacheEntry> wifisFromJson(String text) {
        List<CacheEntry> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            // The catch sits outside the loop, so a malformed item ends parsing and only the items
            // read before it are kept. A missing level reads as 0.
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                list.add(new CacheEntry(item.getString(0), item.optInt(1)));
            }
        } catch (Exception ignore) {
        }
        return list;
    }

    public static String extrasToJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // A JSON error, such as putting a NaN double, stops the filling, and the partly filled
        // object is still returned.
        try {
            for (String key : KEPT_EXTRAS) {
                // Only string values are copied. An absent key, or one holding another type, gives
                // null from Bundle.getString and is skipped.
                String value = bundle.getString(key);
                if (value != null) {
                    json.put(key, value);
                }
            }
            // These numeric keys are always written, using -1, 0.0 or 0 when absent, and
            // toLocation reads them back with the same defaults.
            json.put("cityid_mt", bundle.getLong("cityid_mt", -1L));
            json.put("cityid_dp", bundle.getLong("cityid_dp", -1L));
            json.put("gpslat", bundle.getDouble("gpslat"));
            json.put("gpslng", bundle.getDouble("gpslng"));
            json.put("loctype", bundle.getInt("loctype"));
            Bundle cgi = bundle.getBundle("cgiCoord");
            if (cgi != null) {
                JSONObject c = new JSONObject();
                c.put("lat", cgi.getDouble("lat"));
                c.put("lng", cgi.getDouble("lng"));
                c.put("gpslat", cgi.getDouble("gpslat"));
                c.put("gpslng", cgi.getDouble("gpslng"));
                // cgiCoord is nested as an object, and getKey later reads its lat, lng and
                // accuracy.
                c.put("accuracy", (double) cgi.getFloat("accuracy"));
                json.put("cgiCoord", c);
            }
        } catch (Exception ignore) {
        }
        return json.toString();
    }

    /**
     * The cached fix as a gears Location, stamped "from" = "cache".
     */
    public Location toLocation() {
        // The provider is "gears", and altitude is set only when the record had one.
        Location location = new Location("gears");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        if (hasAltitude) {
            location.setAltitude(altitude);
        }
        location.setTime(time);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                for (String key : KEPT_EXTRAS) {
                    if (json.has(key)) {
                        bundle.putString(key, json.getString(key));
                    }
                }
                bundle.putLong("cityid_mt", json.optLong("cityid_mt", -1L));
                bundle.putLong("cityid_dp", json.optLong("cityid_dp", -1L));
                bundle.putDouble("gpslat", json.optDouble("gpslat", 0));
                bundle.putDouble("gpslng", json.optDouble("gpslng", 0));
                bundle.putInt("loctype", json.optInt("loctype"));
            } catch (Exception ignore) {
            }
        }
        // Written after the copy, so "from" always reads "cache" even when the stored extras held
        // another value. cgiCoord is not restored.
        bundle.putString("from", "cache");
        location.setExtras(bundle);
        return location;
    }
}
