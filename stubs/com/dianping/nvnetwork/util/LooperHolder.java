// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// LooperHolder: the SDK's background looper (a HandlerThread started on first use).
package com.dianping.nvnetwork.util;

import android.os.HandlerThread;
import android.os.Looper;

public final class LooperHolder {
    private static HandlerThread thread;

    private LooperHolder() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("nvnetwork-LooperHolder");
            thread.start();
        }
        return thread.getLooper();
    }
}
