/*
 * Gathers what the clean-up strategies need in static members: the application context, a Config
 * whose switches read the installed strategy, an Executor and a report helper. Call init early so
 * appContext is set. Every reader falls back to defaults when the globals are unset, so nothing
 * here throws for missing setup.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the clean-up strategies (CIPSStrategy) run with: the application context, their switches,
 * a serial and a background executor, and reporting.
 */
public class CIPSEnvironment {
    /**
     * Volatile, so a context set by init on one thread is seen by strategies running on executor
     * threads.
     */
    public static volatile Context appContext;
    public static final Config config = new Config();
    public static final Executor executor = new Executor();

    public static void init(Context context) {
        if (context != null) {
            // The application context is kept so no activity is held. The given context is used
            // only if it has none.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Fills the global context only when it is empty, so an earlier global value wins.
            if (CIPSGlobal.appContext == null) {
                CIPSGlobal.appContext = appContext;
            }
        }
    }

    /**
     * Switches of the clean-up strategies, from the installed strategy config where it has them.
     */
    public static class Config {

        public StrategyConfig strategy() {
            StrategyConfig s = CIPSGlobal.strategy;
            // Without an installed strategy config, each call builds a new default config, so
            // settings read from it are never shared between calls.
            return s != null ? s : new StrategyConfig.DefaultStrategyConfig();
        }

        /**
         * Users active on fewer days than this count as low-frequency.
         */
        public int getLowFreqActiveDaysThreshold() {
            return 3;
        }

        /**
         * Free space below this share of the disk counts as low.
         */
        public double getLowStorageRatio() {
            return 0.1;
        }

        public boolean isCleanReportEnabled() {
            return strategy().isReportEnabled();
        }

        public boolean isFileDownloadReportEnabled() {
            return strategy().isReportEnabled();
        }

        public boolean isOneTouchCleanEnabled() {
            // Debug builds always enable one-touch clean. Otherwise it depends on the strategy's
            // variant for key 1 matching "test1".
            return CIPSGlobal.debug || "test1".equals(strategy().getVariant(1));
        }

        public Map<String, StrategyConfig.ChannelConfig> getChannelConfigs() {
            Map<String, StrategyConfig.ChannelConfig> m = strategy().getChannelConfigs();
            // A null channel map becomes an empty one, so callers can iterate without a null
            // check.
            return m == null ? new HashMap<String, StrategyConfig.ChannelConfig>() : m;
        }

        /**
         * The experiment group of a framework (its strategy variant), "" when none.
         */
        public String getTestGroup(Object framework) {
            String v = strategy().getVariant(framework);
            // Returns the empty string rather than null, so callers can compare or concatenate it
            // directly.
            return v == null ? "" : v;
        }
    }

    /**
     * A serial executor for bookkeeping and a background one for reports; the installed task
     * executor serves the first when there is one.
     */
    public static class Executor {
        /**
         * Both are single-thread executors, so tasks on each run one at a time in submission
         * order. Neither is ever shut down here.
         */
        public final ExecutorService serial = Executors.newSingleThreadExecutor();
        public final ExecutorService background = Executors.newSingleThreadExecutor();

        public void execute(Runnable r) {
            TaskExecutor te = CIPSGlobal.executor;
            // An installed task executor takes serial tasks instead of the built-in serial thread.
            // Ordering then depends on its executeSerial.
            if (te != null) {
                te.executeSerial(r);
            } else {
                serial.execute(r);
            }
        }

        /**
         * Background tasks always use the built-in thread, even when a task executor is installed.
         */
        public void executeInBackground(Runnable r) {
            background.execute(r);
        }
    }

    /**
     * Reports a metric (bytes) with tags through the installed reporter, if any.
     */
    public static void report(String metric, String type, long value, Map<String, Object> tags, boolean duplicate) {
        // With no reporter installed the metric is dropped silently.
        EventReporter r = CIPSGlobal.reporter;
        if (r == null) {
            return;
        }
        try {
            // A null tags map becomes an empty one, and any exception from the reporter is
            // swallowed so reporting never breaks the caller.
            r.reportLongFlag(metric, type, value, tags == null ? new HashMap<String, Object>() : tags, duplicate);
        } catch (Throwable ignore) {
        }
    }
}
