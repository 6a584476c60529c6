/*
 * Collects short failure notes and the last successful fix in static state shared across the
 * process, and joins them into one environment line for timeout logs. refreshEnvInfo builds the
 * provider, wifi and fix-age part and clears the notes. getEnvInfo then returns that part followed
 * by the notes recorded since the refresh.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.LinkedList;

/**
 * Short in-memory memory of what went wrong while locating (failure notes) and of the last fix
 * handed to the app, joined into an environment line that is logged when a request times out.
 */
public class LocationStorage {
    public static final int MAX_RECORDS = 10;

    public static final LinkedList<String> records = new LinkedList<>();
    public static volatile MtLocation lastSavedLocation;
    public static volatile String envInfo = "";

    public static void record(String note) {
        synchronized (records) {
            // Each note is prefixed with wall-clock milliseconds; past MAX_RECORDS the oldest are
            // dropped, so after 12 notes only the last 10 remain.
            records.add(System.currentTimeMillis() + " " + note);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        LogUtils.d("LocationStorage record " + note);
    }

    public static void saveLocation(MtLocation location) {
        // Only successful results replace the saved fix, so failures leave the last good one in
        // place for the age in the environment line.
        if (location != null && location.getStatusCode() == MtLocation.STATUS_SUCCESS) {
            lastSavedLocation = location;
        }
    }

    public static MtLocation getLastSavedLocation() {
        return lastSavedLocation;
    }

    /**
     * The environment line built by the last refresh, followed by the failure notes.
     */
    public static String getEnvInfo() {
        StringBuilder sb = new StringBuilder(envInfo == null ? "" : envInfo);
        synchronized (records) {
            for (String r : records) {
                // Example: envInfo "gps:1 net:0 wifi:1" with one note gives "gps:1 net:0 wifi:1 |
                // <millis> <note>".
                sb.append(" | ").append(r);
            }
        }
        return sb.toString();
    }

    /**
     * Rebuilds the environment line (gps/network provider state, wifi state, last fix age) and
     * drops the notes already reported.
     */
    public static void refreshEnvInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                sb.append("gps:").append(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0);
                sb.append(" net:").append(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 1 : 0);
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                sb.append(" wifi:").append(wm.isWifiEnabled() ? 1 : 0);
            }
        } catch (Throwable e) {
            // A failure keeps the part already built and appends the message, so the line still
            // reports the fix age.
            sb.append(" env exception ").append(e.getMessage());
        }
        MtLocation last = lastSavedLocation;
        if (last != null) {
            // Age in milliseconds between now and the saved fix's own time.
            sb.append(" lastage:").append(System.currentTimeMillis() - last.getTime());
        }
        envInfo = sb.toString();
        synchronized (records) {
            // Notes are cleared here, so each note appears only in lines read before the next
            // refresh.
            records.clear();
        }
    }
}
