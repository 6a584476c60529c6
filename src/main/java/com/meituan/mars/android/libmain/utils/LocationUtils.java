/*
 * Static helpers shared by the location SDK, mostly checks over Android system services that
 * return false, null or an empty value instead of throwing. The one piece of shared state is the
 * address table. loadGeoHash fills geoHashTable once from a private SharedPreferences file.
 * addGeoHashFromGears stores the address of a valid gears answer under the 6-character geohash of
 * its position and mirrors each change into that file. addRegeo2Location then copies a stored
 * address into a later location in the same cell that has no city. The table is capped at
 * REGEO_MAX entries, and the least recently used entries go first.
 */
package com.meituan.mars.android.libmain.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.offline.GeoHash;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helpers of the location SDK: network state, location checks and comparison, the WGS-84 to
 * GCJ-02 ("mars") conversion, byte decoding of the offline files, and a geohash table of
 * addresses learnt from gears answers that is used to give other fixes an address.
 */
public class LocationUtils {
    /**
     * Sphere radius in meters; meterDistanceBetweenPoints multiplies the central angle by it.
     */
    public static final double EARTH_RADIUS = 6378137.0;
    /**
     * 120000 ms. Outside this window isBetterMtLocation decides by time alone.
     */
    public static final long TWO_MINUTES = 2 * 60 * 1000L;
    /**
     * Precision of the address table: 6 characters are about 1.2 km x 0.6 km.
     */
    public static final int REGEO_PRECISION = 6;
    /**
     * Upper bound on geoHashTable entries. addGeoHashFromGears evicts down to it after every
     * insert and removes the same keys from the preferences file.
     */
    public static final int REGEO_MAX = 500;
    /**
     * The address fields copied as strings between a location's extras and the stored JSON, in
     * both directions. The two city ids are handled separately, as longs.
     */
    public static final String[] ADDRESS_KEYS = {"country", "province", "city", "district", "detail", "adcode", "address"};

    /**
     * geohash -> address JSON, in access order so the oldest entries go first.
     */
    public static final Map<String, String> geoHashTable = Collections.synchronizedMap(
            new java.util.LinkedHashMap<String, String>(64, 0.75f, true));
    /**
     * Set only after a successful load, so a failed load is tried again on the next call.
     */
    public static volatile boolean geoHashLoaded = false;
    /**
     * Null until loadGeoHash runs. While it is still null, addGeoHashFromGears updates the
     * in-memory table only and persists nothing.
     */
    public static volatile SharedPreferences geoHashPrefs;

    // ---- network ----

    public static NetworkInfo getActiveNetwork(Context context) {
        // Any failure of the system service lookup, such as a SecurityException, is reported as no
        // network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context counts as not connected, here and in the two checks below.
        NetworkInfo info = context == null ? null : getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = context == null ? null : getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataConnAndNoWifi(Context context) {
        NetworkInfo info = context == null ? null : getActiveNetwork(context);
        // Only the single active network is looked at, so a true result also means that network is
        // not wifi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wifi, or a mobile network of 3G or better.
     */
    public static boolean isHighSpeedNetworkConnected(Context context) {
        NetworkInfo info = context == null ? null : getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Any connected type other than mobile, such as wifi or ethernet, counts as fast without
        // its speed being checked.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // The 2G subtypes and an unknown subtype are slow. Every other subtype, including ones
        // this switch does not name, reaches default; LTE, for example, gives true.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }

    public static boolean checkVPNConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // From Android 6 the transports of the active network are checked. Older versions ask
            // for the dedicated VPN network type instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
            NetworkInfo vpn = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return vpn != null && vpn.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    // ---- app / device state ----

    public static boolean isBuildConfigDebug(Context context) {
        try {
            // True for a debuggable build of the host app, read from its ApplicationInfo flags.
            return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Which location permissions the app lacks: 0 none, 1 fine, 2 coarse, 3 both.
     */
    public static int checkLocateLackPermission(Context context) {
        // Below Android 6 permissions are granted at install, so nothing is reported missing. A
        // null context also gives 0.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        // Bit 1 is fine and bit 2 is coarse: lacking only coarse gives 2, and lacking both gives
        // 3.
        int lack = 0;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lack |= 1;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lack |= 2;
        }
        return lack;
    }

    public static boolean isAppRunningInBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            // No process list, or no entry for this pid, is reported as foreground.
            if (processes == null) {
                return false;
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // Larger importance values mean less important, so anything ranked below a
                    // foreground service counts as background.
                    return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * The fix says it is mocked, or (before Android 6) mock locations are allowed in settings.
     */
    @SuppressWarnings("deprecation")
    public static boolean isMockGps(Context context, Location location) {
        try {
            // isFromMockProvider exists from API 18, hence the version gate.
            if (location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider()) {
                return true;
            }
            // From Android 6 only the flag on the location counts.
            if (context != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Any value other than "0", including a missing setting, is read as mock locations
                // allowed.
                return !"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Short line of what decides whether locating can work: permissions, providers, network.
     */
    public static String getKeyInfoFingerprint(Context context) {
        // Example result: "lackperm:0 gps:1 network:0 net:wifi bg:0 vpn:0 ". It always ends in a
        // space, and a null context gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (context == null) {
            return sb.toString();
        }
        sb.append("lackperm:").append(checkLocateLackPermission(context));
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                sb.append(" gps:").append(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0);
                sb.append(" network:").append(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 1 : 0);
            }
        } catch (Throwable ignore) {
        }
        // "mobile" stands for any connected network that is not wifi.
        sb.append(" net:").append(isNetworkConnected(context) ? (isWifiConnected(context) ? "wifi" : "mobile") : "none");
        sb.append(" bg:").append(isAppRunningInBackground(context) ? 1 : 0);
        sb.append(" vpn:").append(checkVPNConnected(context) ? 1 : 0);
        sb.append(" ");
        return sb.toString();
    }

    /**
     * The app's distribution channel: its "channel" meta-data, "" when it has none.
     */
    public static String getChannel() {
        try {
            // The context comes from the running location service. When there is none yet, the
            // channel is "".
            com.meituan.mars.android.libmain.MtLocationService service = com.meituan.mars.android.libmain.MtLocationManager.getService();
            Context context = service == null ? null : service.getContext();
            if (context == null) {
                return "";
            }
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values may be numbers or booleans, so String.valueOf turns them into text.
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Throwable e) {
            return "";
        }
    }

    // ---- time ----

    public static boolean isSameDay(long time1, long time2) {
        // Compares calendar days in the device's default time zone, so two times a few minutes
        // apart across local midnight are different days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    // ---- location checks ----

    public static boolean locCorrect(double latitude, double longitude) {
        // Every comparison with NaN is false, so NaN would pass the range test below; that is why
        // it is rejected first.
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Double.isInfinite(latitude) || Double.isInfinite(longitude)) {
            return false;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        // Exactly (0, 0) is rejected. Any other in-range point, e.g. (0, 0.0001), passes.
        return !(latitude == 0 && longitude == 0);
    }

    public static boolean locCorrect(Location location) {
        return location != null && locCorrect(location.getLatitude(), location.getLongitude());
    }

    /**
     * A fix with sane coordinates and, for an MtLocation, a success status.
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }
        // A plain Location carries no status and is judged by its coordinates only.
        if (location instanceof MtLocation && ((MtLocation) location).getStatusCode() != MtLocation.STATUS_SUCCESS) {
            return false;
        }
        return locCorrect(location);
    }

    /**
     * The usual rule: much newer wins, much older loses; otherwise the more accurate one wins,
     * and a newer one that is not much less accurate wins too.
     */
    public static boolean isBetterMtLocation(MtLocation location, MtLocation current) {
        // An invalid candidate never wins. A valid one beats an invalid or null current location.
        if (!isValidLocation(location)) {
            return false;
        }
        if (!isValidLocation(current)) {
            return true;
        }
        // Example: a candidate 3 minutes newer wins at once, however inaccurate, and one 3 minutes
        // older loses at once.
        long timeDelta = location.getTime() - current.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        }
        if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean isNewer = timeDelta > 0;
        float accuracyDelta = location.getAccuracy() - current.getAccuracy();
        // A lower accuracy value is a smaller error radius in meters, so a strictly more accurate
        // location wins whether it is newer or older.
        if (accuracyDelta < 0) {
            return true;
        }
        if (isNewer && accuracyDelta == 0) {
            return true;
        }
        boolean sameProvider = TextUtils.equals(location.getProvider(), current.getProvider());
        // A newer but less accurate location still wins when it loses at most 200 m and comes from
        // the same provider. Example: 60 s newer, 50 m against 30 m, same provider gives true;
        // from another provider it gives false.
        return isNewer && accuracyDelta <= 200 && sameProvider;
    }

    /**
     * Great-circle distance in meters.
     */
    public static double meterDistanceBetweenPoints(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula on a sphere. Example: (0, 0) to (0, 1) gives a central angle of about
        // 0.017453 rad, which times 6378137 is about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    // ---- WGS-84 -> GCJ-02 ----

    public static boolean outOfChina(double lat, double lng) {
        // A rectangular box of longitude and latitude. gps2Mars leaves anything outside it
        // unconverted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * {lat, lng} in WGS-84 to {lat, lng} in GCJ-02; points outside China are returned as given.
     * Null for a null or short input.
     */
    public static double[] gps2Mars(double[] latLng) {
        if (latLng == null || latLng.length < 2) {
            return null;
        }
        double lat = latLng[0];
        double lng = latLng[1];
        if (outOfChina(lat, lng)) {
            // A fresh array is returned here too, so the caller's input array is never returned or
            // changed.
            return new double[]{lat, lng};
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        // Both offsets are computed from the point's position relative to longitude 105 and
        // latitude 35.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 - ee·sin²(lat). The two divisors below turn the offsets into degrees, and the
        // longitude one shrinks with cos(lat).
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * Polynomial plus sine terms of the shifted coordinates, where x is the longitude offset and y
     * the latitude offset, in degrees.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Same shape as transformLat with different coefficients. Its periodic terms use x where
     * transformLat uses y.
     */
    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    // ---- bytes (offline files are big-endian) ----

    public static short getShortFrom2Ba(byte[] ba) {
        // Big-endian: {0x01, 0x02} gives 258, and {0xFF, 0xFF} gives -1 after the cast to short.
        // At least 2 bytes are required, and further bytes are ignored.
        return (short) (((ba[0] & 0xFF) << 8) | (ba[1] & 0xFF));
    }

    public static int getIntFrom4Ba(byte[] ba) {
        // {0x00, 0x00, 0x01, 0x00} gives 256. Masking each byte with 0xFF keeps a negative byte
        // from spreading sign bits into the higher bytes.
        return ((ba[0] & 0xFF) << 24) | ((ba[1] & 0xFF) << 16) | ((ba[2] & 0xFF) << 8) | (ba[3] & 0xFF);
    }

    public static long getLongFrom8Ba(byte[] ba) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Shifts the running value left one byte and ORs in the next, so the first of exactly
            // 8 bytes ends up most significant.
            v = (v << 8) | (ba[i] & 0xFF);
        }
        return v;
    }

    /**
     * "aa:bb:cc:dd:ee:ff", lower case, as Android writes BSSIDs.
     */
    public static String getMacFrom6Ba(byte[] ba) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // Each byte becomes two lower-case hex digits, e.g. 0x0A gives "0a". Only the first 6
            // bytes are read.
            sb.append(String.format("%02x", ba[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String ba2hex(byte[] ba) {
        if (ba == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(ba.length * 2);
        for (byte b : ba) {
            // High nibble first, in lower case: {0x1F, (byte) 0xA0} gives "1fa0". Null gives "".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hex2ba(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Two characters per byte: "1fa0" gives {0x1F, 0xA0}. An odd trailing character is
        // ignored, and null gives an empty array.
        int len = hex.length() / 2;
        byte[] ba = new byte[len];
        for (int i = 0; i < len; i++) {
            ba[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return ba;
    }

    // ---- geohash address table ----

    public static void loadGeoHash(Context context) {
        // After one successful load this returns at once. Stored values that are not strings are
        // skipped.
        if (geoHashLoaded || context == null) {
            return;
        }
        try {
            geoHashPrefs = context.getSharedPreferences("mars_geohash_address", Context.MODE_PRIVATE);
            // getAll returns entries in no set order, so after a reload the eviction order follows
            // that order rather than real last use.
            for (Map.Entry<String, ?> e : geoHashPrefs.getAll().entrySet()) {
                if (e.getValue() instanceof String) {
                    geoHashTable.put(e.getKey(), (String) e.getValue());
                }
            }
            geoHashLoaded = true;
        } catch (Throwable e) {
            LogUtils.log(LocationUtils.class, e);
        }
    }

    /**
     * Remembers the address of a gears answer under the geohash of its position.
     */
    public static void addGeoHashFromGears(Context context, Location location) {
        if (!isValidLocation(location) || location.getExtras() == null) {
            return;
        }
        Bundle extras = location.getExtras();
        // Only answers that carry a city are stored; addRegeo2Location uses the same test to
        // decide whether a location already has an address.
        if (TextUtils.isEmpty(extras.getString("city"))) {
            return;
        }
        // Loads the persisted table before the new key goes in, so the eviction below also counts
        // the persisted entries.
        loadGeoHash(context);
        try {
            JSONObject json = new JSONObject();
            for (String key : ADDRESS_KEYS) {
                String value = extras.getString(key);
                if (value != null) {
                    json.put(key, value);
                }
            }
            // City ids are stored as longs, -1 when absent from the extras.
            json.put("cityid_mt", extras.getLong("cityid_mt", -1L));
            json.put("cityid_dp", extras.getLong("cityid_dp", -1L));
            // Positions in the same 6-character cell share one key, so a newer answer in that cell
            // replaces the older address.
            String hash = GeoHash.encode(location.getLatitude(), location.getLongitude(), REGEO_PRECISION).toHashString();
            geoHashTable.put(hash, json.toString());
            SharedPreferences.Editor editor = geoHashPrefs == null ? null : geoHashPrefs.edit();
            if (editor != null) {
                editor.putString(hash, json.toString());
            }
            // Iterating a synchronized map needs its lock. Iteration starts at the least recently
            // used key, so the loop drops the oldest keys until at most 500 remain; 501 entries,
            // for example, lose one.
            synchronized (geoHashTable) {
                Iterator<String> it = geoHashTable.keySet().iterator();
                while (geoHashTable.size() > REGEO_MAX && it.hasNext()) {
                    String old = it.next();
                    it.remove();
                    if (editor != null) {
                        editor.remove(old);
                    }
                }
            }
            // apply writes the addition and all removals to disk asynchronously, as one batch.
            if (editor != null) {
                editor.apply();
            }
        } catch (Throwable e) {
            LogUtils.log(LocationUtils.class, e);
        }
    }

    /**
     * Gives a fix without address the address learnt for its geohash, if any. Fixes that carry a
     * city already are left alone.
     */
    public static void addRegeo2Location(MtLocation location) {
        if (!isValidLocation(location)) {
            return;
        }
        Bundle extras = location.getExtras();
        // A location that already has a city keeps its own address untouched.
        if (extras != null && !TextUtils.isEmpty(extras.getString("city"))) {
            return;
        }
        String hash = GeoHash.encode(location.getLatitude(), location.getLongitude(), REGEO_PRECISION).toHashString();
        // In the access-ordered table this lookup also marks the entry as recently used, so cells
        // that keep being read survive eviction.
        String text = geoHashTable.get(hash);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (extras == null) {
                extras = new Bundle();
            }
            // Only keys present in the stored JSON overwrite the extras. The city ids fall back to
            // -1.
            for (String key : ADDRESS_KEYS) {
                if (json.has(key)) {
                    extras.putString(key, json.getString(key));
                }
            }
            extras.putLong("cityid_mt", json.optLong("cityid_mt", -1L));
            extras.putLong("cityid_dp", json.optLong("cityid_dp", -1L));
            // setExtras attaches the Bundle to the location, which matters when it was newly
            // created above.
            location.setExtras(extras);
        } catch (Throwable e) {
            LogUtils.log(LocationUtils.class, e);
        }
    }

    public static Map<String, String> snapshotGeoHashTable() {
        // Copies under the map's lock so the caller can iterate without racing inserts or
        // evictions. The copy is a plain HashMap without access order.
        synchronized (geoHashTable) {
            return new HashMap<>(geoHashTable);
        }
    }
}
