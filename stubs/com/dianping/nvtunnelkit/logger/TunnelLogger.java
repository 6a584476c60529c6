// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// TunnelLogger: tagged log lines, to android.util.Log.
package com.dianping.nvtunnelkit.logger;

import android.util.Log;

public final class TunnelLogger {
    private TunnelLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
