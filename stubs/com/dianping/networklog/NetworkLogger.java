// Stand-in for the Dianping Logan network log (com.dianping.networklog), which no registry serves: it uploads logs to the maker's server, so here lines go to android.util.Log only.
// NetworkLogger: writes a network log line of the given type.
package com.dianping.networklog;

public final class NetworkLogger {
    private NetworkLogger() {
    }

    public static void write(String text, int type) {
        Logan.w(text, type);
    }
}
