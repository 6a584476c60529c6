/*
 * Names the bundle environment: "product" when no Context is given, and otherwise whatever
 * MrnEnvironment returns.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

/**
 * The bundle server environment bundles are fetched from.
 */
public class BundleEnvironment {

    public static String getEnvironment(Context context) {
        return context == null ? "product" : MrnEnvironment.getEnvironment(context);
    }
}
