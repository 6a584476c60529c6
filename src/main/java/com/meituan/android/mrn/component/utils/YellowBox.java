/*
 * Logs every message as a warning under "MRNYellowBox", then shows it as a long toast only when
 * the app is debuggable.
 */
package com.meituan.android.mrn.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Developer warnings of MRN components: always logged, and shown as a toast in debuggable builds.
 */
public class YellowBox {
    public static final String TAG = "MRNYellowBox";

    public static void show(Context context, String message) {
        // String.valueOf lets a null message log as "null".
        Log.w(TAG, String.valueOf(message));
        if (context == null) {
            // Without a context, only the log line is written.
            return;
        }
        // Any failure while checking the flag or showing the toast is swallowed, so a warning
        // never throws into its caller.
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable ignore) {
        }
    }
}
