/*
 * Process-wide singleton that caches the active NetworkInfo. register stores the context, reads
 * the network once, and installs a CONNECTIVITY_ACTION receiver that re-reads it on every
 * broadcast, so queries return the cached value. Before register and after unregister, every query
 * reads the ConnectivityManager directly. With no context stored that read does nothing, and all
 * queries then report no connection.
 */
package com.calbefen.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's current connection, kept up to date by a connectivity receiver once register()
 * has run (the application does it at start).
 */
public class NetworkState {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetworkState sInstance;

    private Context mContext;
    /**
     * Written when the receiver fires and read from any thread, hence volatile.
     */
    private volatile NetworkInfo mActiveInfo;
    private BroadcastReceiver mReceiver;

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        if (sInstance == null) {
            synchronized (NetworkState.class) {
                if (sInstance == null) {
                    sInstance = new NetworkState();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts following connectivity changes; later calls do nothing.
     */
    public synchronized void register(Context context) {
        // Returns early when already registered or given a null context, so the receiver is
        // installed at most once.
        if (mReceiver != null || context == null) {
            return;
        }
        // Keeps the application context when there is one, so the receiver is not tied to the
        // caller's activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The first read, so queries right after register are current before any broadcast
        // arrives.
        refresh();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unregister() {
        if (mReceiver != null && mContext != null) {
            try {
                // An IllegalArgumentException from unregisterReceiver is swallowed, and mReceiver
                // is cleared either way so a later register can install a new receiver.
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        mReceiver = null;
    }

    private void refresh() {
        if (mContext == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both leave null, which every query
        // treats as disconnected.
        mActiveInfo = cm == null ? null : cm.getActiveNetworkInfo();
    }

    private NetworkInfo info() {
        // With no receiver the cache would go stale, so each query reads the state afresh.
        if (mReceiver == null) {
            refresh();
        }
        return mActiveInfo;
    }

    /**
     * Connected to some network.
     */
    public boolean isActiveNetwork() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }

    public boolean isOffline() {
        return !isActiveNetwork();
    }

    /**
     * Same check as isOffline.
     */
    public boolean isOfflineMode() {
        return isOffline();
    }

    public boolean isWifi() {
        NetworkInfo info = info();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected over a 2G mobile network.
     */
    public boolean isSlowNetwork() {
        NetworkInfo info = info();
        // Only a connected mobile network can count as slow; Wi-Fi, other types and no network all
        // give false.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            // Any subtype not listed, including later generations and unknown subtypes, falls to
            // default and gives false.
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Images may be fetched ahead of need (on Wi-Fi only).
     */
    public boolean shouldPreload() {
        return isWifi();
    }
}
