/*
 * Holds one static lookup that names the app in reports by its package name.
 */
package com.meituan.android.common.kitefly.utils;

import android.content.Context;

/**
 * App identity helper of the reporting SDKs.
 */
public final class c_2 {

    private c_2() {
    }

    /** The token the reports are filed under: the app's package name ("" without a context). */
    public static String a(Context context) {
        // No context gives an empty token rather than null.
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }
}
