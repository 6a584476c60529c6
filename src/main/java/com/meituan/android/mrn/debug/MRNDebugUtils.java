/*
 * Reads the build type from the application's debuggable flag and the bundle environment from
 * MrnEnvironment. When no Context is available it falls back to release and "product".
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.mrn.common.MRNEnvironment;
import com.meituan.android.mrn.engine.MrnEnvironment;

/**
 * Whether MRN runs in a release build, and which bundle environment it uses.
 */
public class MRNDebugUtils {

    public static boolean isRelease(Context context) {
        Context ctx = context != null ? context : MRNEnvironment.getContext();
        if (ctx == null) {
            return true;
        }
        // Release means FLAG_DEBUGGABLE is clear in the app's flags.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * "product", "test" or "localServer".
     */
    public static String getEnv() {
        Context context = MRNEnvironment.getContext();
        return context == null ? "product" : MrnEnvironment.getEnvironment(context);
    }
}
