/*
 * getCurrentState asks ConnectivityManager for the active network on every call, through the
 * context NetworkUtil keeps. Any missing piece or exception becomes one not-connected result.
 */
package com.dianping.nvnetwork.shark.monitor.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's current connection, read from the system each time. */
public final class ConnectStateUtil {

    /** type and subtype as ConnectivityManager / TelephonyManager give them (-1 when none). */
    public static final class ConnectState {
        public final int type;
        public final int subtype;
        public final boolean connected;

        public ConnectState(int type, int subtype, boolean connected) {
            this.type = type;
            this.subtype = subtype;
            this.connected = connected;
        }
    }

    private ConnectStateUtil() {
    }

    /** The active network's state; not connected (-1) before NetworkUtil.init or without one. */
    public static ConnectState getCurrentState() {
        try {
            // Before NetworkUtil holds a context there is nothing to ask, so the not-connected
            // state follows.
            if (NetworkUtil.appContext != null) {
                ConnectivityManager cm = NetworkUtil.getConnectivityManager(NetworkUtil.appContext);
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                if (info != null) {
                    // A network can be active but not yet connected, so type and subtype can be
                    // set while connected is false.
                    return new ConnectState(info.getType(), info.getSubtype(), info.isConnected());
                }
            }
        } catch (Exception ignored) {
            // no permission to read the network state
        }
        // For example, when the device has no active network, type and subtype are -1 and
        // connected is false.
        return new ConnectState(-1, -1, false);
    }
}
