/*
 * Reads the carrier code, VPN state and Wi-Fi name from system services. Each method catches every
 * throwable and returns a fixed fallback, so a missing permission or service never reaches the
 * caller.
 */
package com.meituan.android.common.metricx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/** Network facts for traffic reports. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static String getMccMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the MCC followed by the MNC of the registered network; the
            // result is null when there is no telephony service.
            return tm != null ? tm.getNetworkOperator() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** 1 when the active network is a VPN, else 0. */
    public static int getVpnStatus(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the capabilities of the active network; a null from either lookup counts as no
            // VPN and gives 0.
            NetworkCapabilities caps = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    /** The SSID of the connected Wi-Fi, or "". */
    public static String getWifiName(Context context) {
        try {
            // The Wi-Fi service is obtained from the application context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            String ssid = info != null ? info.getSSID() : null;
            // The system reports the SSID wrapped in double quotes. All quote characters are
            // stripped, so a quoted home becomes home.
            return ssid != null ? ssid.replace("\"", "") : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
