/*
 * A process-wide singleton holding the crash monitor's start time, date format and SnareConfig. It
 * builds the extra-info block added to a crash record and hands the write result on to
 * CrashNotifier.
 */
package com.meituan.snare;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Process-wide crash bookkeeping: start time, date format, extra info and completion. */
public final class CrashManager {

    private static final CrashManager INSTANCE = new CrashManager();

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * Taken once when the singleton is created, in the pattern above: local time with milliseconds
     * and a numeric zone offset.
     */
    public String startTime = dateFormat.format(new Date());
    private SnareConfig config;

    private CrashManager() {
    }

    public static CrashManager getInstance() {
        return INSTANCE;
    }

    void init(SnareConfig snareConfig) {
        this.config = snareConfig;
    }

    /** Extra lines at the end of a tombstone: crash kind, process and the stack's first line. */
    public String buildExtraInfo(String crashStack, boolean javaCrash) {
        StringBuilder sb = new StringBuilder();
        sb.append("Extra info").append('\n');
        sb.append("crash kind: ").append(javaCrash ? "java" : "native").append('\n');
        // The process line appears only after init has supplied a config.
        if (config != null) {
            sb.append("process: ").append(config.processName).append('\n');
        }
        if (crashStack != null) {
            // For "java.lang.IllegalStateException: x\n\tat ...", the summary is the first line. A
            // stack with no newline, or one that starts with a newline (nl == 0), is used whole.
            int nl = crashStack.indexOf('\n');
            sb.append("summary: ").append(nl > 0 ? crashStack.substring(0, nl) : crashStack).append('\n');
        }
        return sb.toString();
    }

    public void onCrashWritten(String crashStack, boolean written, boolean javaCrash) {
        // Passes the stack and whether it was written to CrashNotifier's singleton; javaCrash is
        // not forwarded.
        CrashNotifier.getInstance().onCrashWritten(crashStack, written);
    }
}
