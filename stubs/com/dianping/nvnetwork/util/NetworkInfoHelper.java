// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NetworkInfoHelper: the device's connection state.
package com.dianping.nvnetwork.util;

import android.content.Context;

public class NetworkInfoHelper {
    private final Context context;

    public NetworkInfoHelper(Context context) {
        this.context = context;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** 0 no connection, 1 Wi-Fi, 2 mobile, 3 other. */
    public int getNetworkType() {
        android.net.ConnectivityManager cm = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
