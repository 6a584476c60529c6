/*
 * Classifies the active network into the TYPE_ codes and grades a 0-100 score into levels. Both
 * methods query ConnectivityManager on every call. getScoreLevel calls getNetworkType first, so a
 * missing connection overrides any score.
 */
package com.sankuai.meituan.mtliveqos.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's network as live QoS reports it. */
public final class NetworkInfo2 {

    /**
     * The negative codes sit two below wifi, so NetworkType.values()[code + 2] maps each code to
     * its enum constant.
     */
    public static final int TYPE_UNKNOWN = -2;
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_5G = 4;

    private NetworkInfo2() {
    }

    /** One of the TYPE_ codes for the active network. */
    public static int getNetworkType(Context context) {
        // Any exception, such as one from a null context, gives TYPE_UNKNOWN rather than
        // TYPE_NONE.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            // Ethernet is reported as wifi.
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return TYPE_WIFI;
            }
            // Any other non-mobile transport counts as unknown.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return TYPE_UNKNOWN;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return TYPE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return TYPE_5G;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return TYPE_UNKNOWN;
                // Every mobile subtype not listed above, such as UMTS, HSPA or EVDO, counts as 3G.
                default:
                    return TYPE_3G;
            }
        } catch (Exception e) {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * The quality level of a network score (0-100): 3 good (80 and up), 2 fair (50 and up),
     * 1 poor (20 and up), 0 bad; -1 without a network.
     */
    public static int getScoreLevel(Context context, float score) {
        // Only TYPE_NONE yields -1. An unknown network, including the result for a null context,
        // is still graded. Example: a score of 65 gives 2, and 19.9 gives 0.
        if (getNetworkType(context) == TYPE_NONE) {
            return -1;
        }
        if (score >= 80) {
            return 3;
        }
        if (score >= 50) {
            return 2;
        }
        if (score >= 20) {
            return 1;
        }
        return 0;
    }
}
