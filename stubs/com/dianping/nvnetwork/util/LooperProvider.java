// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// LooperProvider: the SDK's background looper (a HandlerThread started on first use).
package com.dianping.nvnetwork.util;

import android.os.HandlerThread;
import android.os.Looper;

public final class LooperProvider {
    private static HandlerThread thread;

    private LooperProvider() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("nvnetwork-LooperProvider");
            thread.start();
        }
        return thread.getLooper();
    }
}
