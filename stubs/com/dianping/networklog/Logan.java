// Stand-in for the Dianping Logan network log (com.dianping.networklog), which no registry serves: it uploads logs to the maker's server, so here lines go to android.util.Log only.
// Logan: writes a line of the given type to the log.
package com.dianping.networklog;

import android.util.Log;

public final class Logan {
    private Logan() {
    }

    public static void w(String text, int type) {
        Log.i("Logan", type + ": " + text);
    }

    /** Writes the line with tags. */
    public static void w(String text, int type, String[] tags) {
        Log.i("Logan", type + (tags == null ? "" : " " + java.util.Arrays.toString(tags)) + ": " + text);
    }
}
