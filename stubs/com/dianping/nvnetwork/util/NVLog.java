// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NVLog: the SDK's log, to android.util.Log.
package com.dianping.nvnetwork.util;

import android.util.Log;

public final class NVLog {
    private static final String TAG = "nvnetwork";

    private NVLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
