/*
 * Writes one warning line that joins all fields as business/module type: describe log; a null
 * field prints as null.
 */
package com.meituan.android.common.sniffer;

import android.util.Log;

/**
 * Reports an anomaly a module noticed (business, module, type, describe, log). Written to the
 * log; nothing is uploaded.
 */
public class SnifferReporter {

    public static void report(String business, String module, String type, String describe, String log) {
        Log.w("Sniffer", business + "/" + module + " " + type + ": " + describe + " " + log);
    }
}
