/*
 * Holds the monitor's process-wide state in one eagerly built instance: init stores the
 * application context and host config, passes the context to ApplicationContextHelper and, for an
 * Application, installs AppStateMonitor. MRN containers add bundle names and versions, which
 * readers see through a read-only view. Context and config are volatile so other threads see what
 * init wrote.
 */
package com.meituan.metrics;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.metricx.helpers.AppStateMonitor;
import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.metrics.config.a_2;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Performance monitor entry: init hands the application to the monitoring helpers (context,
 * foreground/background tracking) and keeps the host config. MRN containers record the JS bundles
 * they run here, so crash reports can name them.
 */
public final class Metrics {

    private static final Metrics INSTANCE = new Metrics();

    private volatile Context context;
    private volatile a_2 config;
    private final Map<String, String> mrnDetails = new ConcurrentHashMap<>();

    private Metrics() {
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two callers cannot interleave their writes; a null context leaves the
     * earlier state untouched and still returns this for chaining.
     */
    public synchronized Metrics init(Context ctx, a_2 appConfig) {
        if (ctx == null) {
            return this;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = appConfig;
        ApplicationContextHelper.getInstance().setContext(context);
        if (context instanceof Application) {
            AppStateMonitor.getInstance().install((Application) context);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public a_2 getAppConfig() {
        return config;
    }

    /** Records the bundle (name -> version) an MRN page runs. */
    public void putMrnDetail(String bundle, String version) {
        if (bundle != null) {
            // ConcurrentHashMap rejects null values, so a missing version is stored as an empty
            // string.
            mrnDetails.put(bundle, version != null ? version : "");
        }
    }

    public Map<String, String> getMrnDetails() {
        return Collections.unmodifiableMap(mrnDetails);
    }
}
