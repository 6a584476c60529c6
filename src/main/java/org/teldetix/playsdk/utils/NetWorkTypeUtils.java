/*
 * Maps the active connection that ConnectivityManager reports onto NetworkStatus. getNetWorkType
 * then turns that status into a short report label. A null context, a missing connectivity service
 * and a network that is present but not connected all count as OFF.
 */
package org.teldetix.playsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, which decides whether the player asks before streaming.
 */
public final class NetWorkTypeUtils {

    /** No network, Wi-Fi, or a mobile network of some generation. */
    public enum NetworkStatus {
        OFF, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, OTHER
    }

    private NetWorkTypeUtils() {
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        if (context == null) {
            return NetworkStatus.OFF;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting or has dropped is treated the same as
        // none.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.OFF;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.WIFI;
        }
        // Transports other than Wi-Fi and mobile, such as Ethernet, end up as OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.OTHER;
        }
        // Only the five listed subtypes count as 2G and only LTE counts as 4G. Every other
        // subtype, including unknown and newer ones, falls through to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
            default:
                return NetworkStatus.MOBILE_3G;
        }
    }

    /** The network as a short name for reports: "wifi", "2g", "3g", "4g", "other" or "off". */
    public static String getNetWorkType(Context context) {
        // OFF has no case of its own and reaches the default.
        switch (getNetworkStatus(context)) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case OTHER:
                return "other";
            default:
                return "off";
        }
    }
}
