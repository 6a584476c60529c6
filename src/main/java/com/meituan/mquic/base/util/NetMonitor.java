package com.meituan.mquic.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetMonitor {

    private static final String TAG = "NetMonitor";

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * The first call wins and later contexts are ignored. Only the application context is kept, so
     * no activity is held statically.
     */
    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns false if init was never called, if there is no active network, or on any exception.
     * A null context fails inside getConnectivityManager and again here, logging twice.
     */
    public static boolean isNetworkAvailable() {
        try {
            NetworkInfo networkInfo = getConnectivityManager(appContext).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        } catch (Exception e) {
            MquicLog.logError(TAG, e);
        }

        return false;
    }

    /**
     * Returns null on failure, so callers must expect it.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        try {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            MquicLog.logError(TAG, e);
        }

        return null;
    }
}
