/*
 * Reads the active network from the system ConnectivityManager and reduces it to one int. That int
 * is NETWORK_NONE when there is no context, no service, no active network or a disconnected one,
 * or when the lookup throws; otherwise it is the network's type. isNetworkConnected, isWifi and
 * isMobile all compare that one value, so each call queries the system again.
 */
package com.sankuai.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers. getNetworkType returns -1 without an active connection, otherwise the
 * ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...).
 */
public final class NetWorkUtils {

    public static final int NETWORK_NONE = -1;

    private NetWorkUtils() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }
}
