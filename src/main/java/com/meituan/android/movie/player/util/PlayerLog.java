package com.meituan.android.movie.player.util;

/**
 * Every method has an empty body, so log calls have no effect.
 */
public final class PlayerLog {

    public static void logInfo(String tag, String msg) {
    }


    public static void logError(String tag, String msg, Throwable throwable) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
