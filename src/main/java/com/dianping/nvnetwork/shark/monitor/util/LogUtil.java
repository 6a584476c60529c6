package com.dianping.nvnetwork.shark.monitor.util;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    /**
     * A null throwable, or a failure while printing, yields "", so callers can append without
     * checks.
     */
    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        } else {
            String msg = "";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            try {
                tr.printStackTrace(pw);
                pw.flush();
                msg = sw.toString();
            } catch (Throwable ignored) {
            } finally {
                pw.close();
            }

            return msg;
        }
    }

    public static void logError(String tag, Throwable throwable) {
        logErrorWithDetail(tag, "", throwable);
    }

    /**
     * Detail and stack are joined by a tab only when both are non-empty; both empty logs just the
     * tag and thread prefix.
     */
    public static void logErrorWithDetail(String tag, String detail, Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        boolean hasDetail = false;
        if (isNotEmpty(detail)) {
            sb.append(detail);
            hasDetail = true;
        }

        String stack = stackTraceToString(throwable);
        if (isNotEmpty(stack)) {
            if (hasDetail) {
                sb.append("\t");
            }

            sb.append(stack);
        }

        logWarning(tag, sb.toString());
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static void logWarning(String tag, String message) {
        Logan.w(String.format("%s %s", tag, formatMessage(message)), 4);
    }

    /**
     * Produces, for example, "[tid: 12] --> msg".
     */
    public static String formatMessage(String message) {
        String tid = "tid: " + Thread.currentThread().getId();
        return "[" + tid + "]" + " --> " + message;
    }


}
