/*
 * Looks up a value by key in the app's manifest meta-data and returns it as a String. The
 * three-argument form also strips a leading prefix from the result.
 */
package com.drarevel.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public final class MetaDataUtil {
    private MetaDataUtil() {
    }

    /**
     * The value of the application meta-data key as text, or null when it is absent or cannot be
     * read.
     */
    public static String getMetaValue(Context context, String key) {
        // A null context or key gives null rather than an exception.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Non-string values come back through String.valueOf, e.g. an integer 12345 becomes
            // "12345".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Only thrown if the app's own package cannot be found; it is treated like an absent
            // key.
            return null;
        }
    }

    /**
     * Like getMetaValue(context, key), with prefix taken off the front of the value. Numeric app
     * ids are declared as e.g. "string12345" so that the manifest keeps them as text.
     */
    public static String getMetaValue(Context context, String key, String prefix) {
        String value = getMetaValue(context, key);
        // A value lacking the prefix, or a null prefix, comes back unchanged; otherwise the first
        // prefix.length() characters are dropped.
        if (value != null && prefix != null && value.startsWith(prefix)) {
            return value.substring(prefix.length());
        }
        return value;
    }
}
