/*
 * Static wrappers that read, write, remove and clear string values in the CIP storage instance
 * named by KEY_SHARED_NAME, using MODE_DEFAULT for the keyed calls. Every method is a no-op for a
 * null Context, and getSharedValue then returns "", which is also its default for a missing key.
 */
package com.dianping.titans.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.Mode;

/**
 * A simple encapsulation on CIP storage.
 *
 */
public final class SharedConfig {

    /**
     * Public and not final, so reassigning it changes which storage every later call opens.
     */
    public static String KEY_SHARED_NAME = "jsbridge_storage";

    public static void putSharedValue(Context context, String key, String value) {
        if (context != null) {
            CIPStorageCenter.instance(context, KEY_SHARED_NAME).put(key, value, Mode.MODE_DEFAULT);
        }
    }

    public static String getSharedValue(Context context, String key) {
        if (context != null) {
            return CIPStorageCenter.instance(context, KEY_SHARED_NAME).get(key, "", Mode.MODE_DEFAULT);
        }
        return "";
    }

    public static void removeSharedValue(Context context, String key) {
        if (context != null) {
            CIPStorageCenter.instance(context, KEY_SHARED_NAME).remove(key, Mode.MODE_DEFAULT);
        }
    }

    public static void clearSharedValue(Context context) {
        if (context != null) {
            CIPStorageCenter.instance(context, KEY_SHARED_NAME).clear();
        }
    }
}
