/*
 * Static helpers that guard each Android call against a null context and thrown exceptions, mostly
 * delegating to the library's LocationUtils and LogUtils.
 */
package com.meituan.mars.android.collector.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.meituan.mars.android.libmain.utils.LocationUtils;

/**
 * The collector's location and network checks, and its log lines.
 */
public class LocationUtils2 {

    /**
     * Location services switched off in the system settings.
     */
    @SuppressWarnings("deprecation")
    public static boolean isLocationDisabled(Context context) {
        if (context == null) {
            return true;
        }
        try {
            // From Android P the LocationManager decides, and from KitKat the LOCATION_MODE
            // setting decides. Older releases and any thrown error fall through to false, meaning
            // not disabled, while a null context counts as disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return lm == null || !lm.isLocationEnabled();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                        Settings.Secure.LOCATION_MODE_OFF) == Settings.Secure.LOCATION_MODE_OFF;
            }
        } catch (Throwable e) {
            log(e);
        }
        return false;
    }

    /**
     * 1 GSM (also WCDMA/LTE), 2 CDMA, 9 unknown or locating off.
     */
    public static int getCellTypeOf(CellLocation cellLocation, Context context) {
        // This check comes first, so with location off even a GSM cell gives 9.
        if (cellLocation == null || isLocationDisabled(context)) {
            return 9;
        }
        if (cellLocation instanceof GsmCellLocation) {
            return 1;
        }
        if (cellLocation instanceof CdmaCellLocation) {
            return 2;
        }
        return 9;
    }

    /**
     * Sane coordinates, and not in the future by more than a day.
     */
    public static boolean isValidLocation(Context context, Location location) {
        if (!LocationUtils.locCorrect(location)) {
            return false;
        }
        // A time of 0 or less passes, and so does a past time of any age. A future time must be
        // less than 24 hours ahead: now plus 23 hours passes, and now plus 25 hours fails.
        return location.getTime() <= 0 || location.getTime() - System.currentTimeMillis() < 24 * 60 * 60 * 1000L;
    }

    public static boolean isWifiConnected(Context context) {
        return LocationUtils.isWifiConnected(context);
    }

    public static boolean isHighSpeedNetwork(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // An active, connected network is required before the library's speed check runs, and
            // any error here counts as not high speed.
            if (info == null || !info.isConnected()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return LocationUtils.isHighSpeedNetworkConnected(context);
    }

    public static void log(String message) {
        LogUtils.d(message);
    }

    /**
     * level: "e" or "w" marks an error or warning line.
     */
    public static void log(String message, boolean important, String level) {
        // When important is true the level is prefixed in brackets, so (msg, true, "w") logs "[w]
        // msg". When important is false the level is ignored.
        LogUtils.d((important ? "[" + level + "] " : "") + message);
    }

    /**
     * Joins the parts, e.g. log("gsm@", lac, "&", cid).
     */
    public static void log(Object... parts) {
        // Returns before any string is built when logging is off.
        if (!LogUtils.isLogEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                // A null part appends the text null, and a null array logs an empty line.
                sb.append(p);
            }
        }
        LogUtils.d(sb.toString());
    }

    public static void log(Throwable e) {
        LogUtils.log(e);
    }
}
