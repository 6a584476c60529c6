/*
 * Entry point for host setup: with wraps the application in a new MrnEngineConfig, whose setters
 * and init finish the work.
 */
package com.meituan.android.mrn.engine;

import android.app.Application;

/** Starts the host's MRN setup. */
public final class MrnEngineInitializer {

    private MrnEngineInitializer() {
    }

    public static MrnEngineConfig with(Application application) {
        return new MrnEngineConfig(application);
    }
}
