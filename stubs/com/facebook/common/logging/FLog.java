// Stand-in for Facebook's FLog (com.facebook.common.logging) as React Native's shrunk build names it: writes to android.util.Log.
// FLog: a() verbose, b() error with a throwable, c() info; also the usual v/d/i/w/e.
package com.facebook.common.logging;

import android.util.Log;

/**
 * Every call here writes to android.util.Log; FLog itself first checks its minimum log level and
 * drops quieter messages.
 */
public final class FLog {
    private FLog() {
    }

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
