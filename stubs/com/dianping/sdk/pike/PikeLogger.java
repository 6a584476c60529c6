// Stand-in for the Dianping Pike long-connection messaging SDK (com.dianping.sdk.pike), which no registry serves; the first commit holds only its ReceiverManager.
// PikeLogger: the SDK's log, written to logcat under "Pike".
package com.dianping.sdk.pike;

public final class PikeLogger {

    private PikeLogger() {
    }

    public static void log(String tag, String msg) {
        android.util.Log.d("Pike", tag + ": " + msg);
    }
}
