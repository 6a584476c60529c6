/*
 * Holds the process-wide storage set-up in static volatile fields that init fills and the other
 * storage code reads: report below uses the reporter, ProcessLockFactory.run uses the error
 * handler, and CipsPaths falls back on the context. init may be called again, and each call
 * overwrites the components from the new config, except that a null strategy keeps the current
 * one.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The CIP storage set-up of this process: components the host installed (executor, strategy,
 * reporter, error handler, callback), the debug switch and the application context.
 */
public class CIPSGlobal {
    public static volatile boolean debug = false;
    public static volatile Context appContext;
    public static volatile TaskExecutor executor;
    /**
     * Starts with the default so readers never see a null strategy, because init only replaces it
     * with a non-null one.
     */
    public static volatile StrategyConfig strategy = new StrategyConfig.DefaultStrategyConfig();
    public static volatile EventReporter reporter;
    public static volatile ErrorHandler errorHandler;
    public static volatile AsyncCallback callback;

    public static void init(Context context, CipsConfig config) {
        if (context != null) {
            // Prefers the application context so a static field never pins a passed Activity, and
            // falls back to the given context when that is null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (config != null) {
            debug = config.enabled;
            // Executor, reporter, handler and callback are copied even when null, so a later init
            // with an empty config clears them.
            executor = config.executor;
            if (config.strategy != null) {
                strategy = config.strategy;
            }
            reporter = config.reporter;
            errorHandler = config.handler;
            callback = config.callback;
        }
    }

    /**
     * Reports a size event ("cips.&lt;type&gt;", bytes) through the installed reporter, if any.
     */
    public static void report(String type, long value, Map<String, Object> tags) {
        // Reads the volatile once so a concurrent init cannot set it to null between the check and
        // the call.
        EventReporter r = reporter;
        if (r == null) {
            return;
        }
        try {
            // For type "clean" the event is named "cips.clean". A null tags map becomes an empty
            // one, and anything the reporter throws is swallowed so reporting cannot fail the
            // caller.
            r.reportLong("cips." + type, type, value, tags == null ? new HashMap<String, Object>() : tags);
        } catch (Throwable ignore) {
        }
    }
}
