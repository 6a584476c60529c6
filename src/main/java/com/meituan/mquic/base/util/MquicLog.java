package com.meituan.mquic.base.util;

import android.util.Log;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MquicLog {

    /**
     * For example, "hello" logged on thread 7 becomes "[tid: 7] --> hello".
     */
    public static String withThreadId(String logs) {
        String threadTag = "tid: " + Thread.currentThread().getId();
        return "[" + threadTag + "] --> "+ logs;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static void writeLog(String label, String log) {
        Log.d(label, log);
        // Each line goes both to logcat and to Logan. The Logan copy is prefixed with the label
        // and the thread tag, e.g. "Tag [tid: 7] --> hello".
        Logan.w(String.format("%s %s", label, MquicLog.withThreadId(log)), 44);
    }

    public static void logError(String tag, Throwable e) {
        logErrorWithDetail(tag, "", e);
    }

    public static void logErrorWithDetail(final String tag, final String msg, final Throwable error) {
        StringBuffer sb = new StringBuffer();
        boolean hasMsg = false;
        if (MquicLog.isNotEmpty(msg)) {
            sb.append(msg);
            hasMsg = true;
        }

        String stackTrace = stackTraceOf(error);
        if (MquicLog.isNotEmpty(stackTrace)) {
            // The tab appears only when both a message and a trace exist. With neither, an empty
            // line is still written.
            if (hasMsg) {
                sb.append("\t");
            }
            sb.append(stackTrace);
        }

        writeLog(tag, sb.toString());
    }

    /**
     * Never returns null: it gives "" for a null error or if printing the trace throws.
     */
    public static String stackTraceOf(Throwable error) {
        if (error == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String stracktrace = null;

        try {
            error.printStackTrace(pw);
            pw.flush();
            stracktrace = sw.toString();
        } catch (Throwable t) {
            return "";
        } finally {
            pw.close();
        }

        return stracktrace;
    }
}
