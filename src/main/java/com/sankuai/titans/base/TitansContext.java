/*
 * Singleton holding the current Logger. getLogger never returns null, because the field starts
 * with the logcat logger and setLogger ignores null. The field is volatile, so a logger set on one
 * thread is seen by readers on others.
 */
package com.sankuai.titans.base;

import android.util.Log;

import com.sankuai.titans.protocol.services.Logger;
import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo;

/**
 * The process-wide Titans state: the logger the container's utilities write to. Until the host
 * sets one, a logger writing to logcat (tag "Titans") is used.
 */
public final class TitansContext {

    private static final TitansContext INSTANCE = new TitansContext();

    private volatile Logger logger = new LogcatLogger();

    private TitansContext() {
    }

    public static TitansContext getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        if (logger != null) {
            this.logger = logger;
        }
    }

    /** Writes everything to logcat. */
    static final class LogcatLogger implements Logger {
        /**
         * Every line goes under the fixed tag Titans, with the caller's tag moved into the
         * message. For example, debug("Web", "load") logs "Web: load".
         */
        private static final String TAG = "Titans";

        @Override
        public void debug(String tag, String message) {
            Log.d(TAG, tag + ": " + message);
        }

        @Override
        public void info(String tag, String message) {
            Log.i(TAG, tag + ": " + message);
        }

        @Override
        public void log(StatisticInfo info) {
            // String.valueOf prints "null" for a missing info instead of throwing. Both statistic
            // forms log at debug level.
            Log.d(TAG, String.valueOf(info));
        }

        @Override
        public void logStatistic(StatisticInfo info) {
            Log.d(TAG, String.valueOf(info));
        }

        @Override
        public void logStatistic(String event, StatisticInfo info) {
            Log.d(TAG, event + ": " + info);
        }

        @Override
        public void logError(String tag, String method, Throwable throwable) {
            // The throwable is passed to Log.e, so its stack trace is printed after the tag.method
            // prefix.
            Log.e(TAG, tag + "." + method, throwable);
        }
    }
}
