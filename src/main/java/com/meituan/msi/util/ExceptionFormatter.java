/*
 * Joins a message, the exception's simple class name, its message and its full stack trace into
 * one string. A null exception leaves just the message followed by ": ".
 */
package com.meituan.msi.util;

import android.util.Log;

/**
 * A message with the exception that came with it, for logs and error answers.
 */
public class ExceptionFormatter {

    public static String format(String message, Exception e) {
        return message + ": " + (e == null ? "" : e.getClass().getSimpleName() + " " + e.getMessage() + "\n" + Log.getStackTraceString(e));
    }
}
