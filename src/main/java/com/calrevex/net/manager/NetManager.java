/*
 * Keeps one snapshot of the active network from ConnectivityManager and answers the online and
 * wifi questions from it. The snapshot is taken lazily on the first question and retaken only when
 * onNetworkStateChanged is called, so between changes every query reads the same stored
 * NetworkInfo. The offline, offline-mode and cache-mode checks all return the same value, and the
 * wifi checks also test the network type.
 */
package com.calrevex.net.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrevex.CalrevexApp;

/**
 * The device's connection as the screens ask for it: online or not, on wifi or not. The state is
 * read again whenever {@link NetworkStateReceiver} reports a change, and on first use.
 */
public class NetManager {
    private static final NetManager INSTANCE = new NetManager();

    private volatile NetworkInfo activeInfo;
    /**
     * This is set once a read has happened, even one that found no network, so a null activeInfo
     * afterwards means offline rather than not yet read.
     */
    private volatile boolean read;

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /** The connection changed: reads the active network again. */
    public void onNetworkStateChanged(Context context) {
        refresh(context);
    }

    private void refresh(Context context) {
        // Without a context nothing is read and read stays false, so the next query tries again
        // with the app context.
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        activeInfo = cm == null ? null : cm.getActiveNetworkInfo();
        read = true;
    }

    private NetworkInfo info() {
        if (!read) {
            refresh(CalrevexApp.getAppContext());
        }
        return activeInfo;
    }

    public boolean isConnected() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }

    public boolean isOffline() {
        return !isConnected();
    }

    /** Offline, so the screens show what they have stored. */
    public boolean isOfflineMode() {
        return isOffline();
    }

    /** Offline, so lists are read from the cache instead of the network. */
    public boolean isCacheMode() {
        return isOffline();
    }

    public boolean isWifi() {
        NetworkInfo info = info();
        // A wifi-type network that is not connected counts as not wifi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isWifiConnected() {
        return isWifi();
    }

    /** Not on wifi (offline or on a mobile network): pictures are then read from the cache. */
    public boolean isNotWifi() {
        return !isWifi();
    }
}
