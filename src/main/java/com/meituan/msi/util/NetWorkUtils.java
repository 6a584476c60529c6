/*
 * Classifies the active network into the integer codes declared below and, on request, names it.
 * getNetworkInfo goes from the context to ConnectivityManager to the active NetworkInfo, then
 * branches to wifi or mobile, and asks PermissionChecker2 whether the wifi SSID may be read.
 * getNetworkTypeName turns a code into the text APIs report, and getVpnStatus separately checks
 * whether traffic goes through a VPN.
 */
package com.meituan.msi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.meituan.msi.privacy.permission.PermissionChecker2;

/**
 * Network state for MSI APIs. Type codes: -2 no network permission, -1 not connected, 0 unknown,
 * 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G.
 */
public class NetWorkUtils {
    public static final int TYPE_NO_PERMISSION = -2;
    public static final int TYPE_NONE = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;

    /**
     * The type code and the network's name (the wifi SSID, when locating is allowed, or the
     * mobile operator).
     */
    @SuppressLint("MissingPermission")
    public static Pair<Integer, String> getNetworkInfo(Context context, String token, boolean withName) {
        // Without a context nothing can be asked, so the type is unknown (0), not none.
        if (context == null) {
            return new Pair<>(TYPE_UNKNOWN, "");
        }
        NetworkInfo info;
        // A SecurityException from the connectivity service maps to -2. A null manager falls
        // through and counts as not connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return new Pair<>(TYPE_NO_PERMISSION, "");
        }
        // No active network, or one not yet connected, gives -1 with an empty name.
        if (info == null || !info.isConnected()) {
            return new Pair<>(TYPE_NONE, "");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            String name = "";
            // The SSID is read only when the caller asked for a name and location permission is
            // held for the token; otherwise the name stays empty.
            if (withName && PermissionChecker2.hasPermission(context, token, "Locate.once")) {
                try {
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
                    if (wifi != null && wifi.getSSID() != null) {
                        // Android wraps the SSID in double quotes, and these are stripped, so
                        // "\"Home\"" becomes Home. Any failure while reading it is swallowed and
                        // leaves the name empty.
                        name = wifi.getSSID().replace("\"", "");
                    }
                } catch (Throwable ignore) {
                }
            }
            return new Pair<>(TYPE_WIFI, name);
        }
        // Connected types other than wifi and mobile, such as ethernet, are reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return new Pair<>(TYPE_UNKNOWN, "");
        }
        String operator = "";
        // The operator name is looked up only when a name was asked for. A null name or any
        // failure leaves it empty.
        if (withName) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operator = tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
            } catch (Throwable ignore) {
            }
        }
        // The mobile generation comes from the NetworkInfo subtype, not from TelephonyManager.
        return new Pair<>(mobileType(info.getSubtype()), operator);
    }

    /**
     * Maps a TelephonyManager network subtype to a generation code. For example, EDGE gives 2,
     * HSPA gives 3, LTE and IWLAN give 4, NR gives 5, and anything unlisted, including
     * NETWORK_TYPE_UNKNOWN, gives 0.
     */
    public static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public static String getNetworkTypeName(int type) {
        // Both -1 and -2 read as "none", so the name alone cannot tell a missing permission from
        // no connection. 0 and any unlisted code read as "unknown".
        switch (type) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_2G:
                return "2g";
            case TYPE_3G:
                return "3g";
            case TYPE_4G:
                return "4g";
            case TYPE_5G:
                return "5g";
            case TYPE_NONE:
            case TYPE_NO_PERMISSION:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * 1 when a VPN carries the traffic, 0 when not, -1 when it cannot be told.
     */
    public static int getVpnStatus(Context context) {
        // Every failure returns -1, including a null context, whose NullPointerException is raised
        // inside the try.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return -1;
            }
            // From Android M the active network's capabilities are checked for the VPN transport.
            // A null capabilities object counts as no VPN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
            }
            // Older releases look up the legacy VPN network type and require it to be connected.
            NetworkInfo vpn = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return vpn != null && vpn.isConnected() ? 1 : 0;
        } catch (Throwable e) {
            return -1;
        }
    }
}
