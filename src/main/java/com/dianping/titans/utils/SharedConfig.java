package com.dianping.titans.utils;

import android.content.Context;

import com.meituan.android.cipstorage.n;
import com.meituan.android.cipstorage.q;

/**
 * A simple encapsulation on CIP storage.
 *
 */
public final class SharedConfig {

    public static String KEY_SHARED_NAME = "jsbridge_storage";

    public static void putSharedValue(Context context, String key, String value) {
        if (context != null) {
            n.a(context, KEY_SHARED_NAME).b(key, value, q.c);
        }
    }

    public static String getSharedValue(Context context, String key) {
        if (context != null) {
            return n.a(context, KEY_SHARED_NAME).a(key, "", q.c);
        }
        return "";
    }

    public static void removeSharedValue(Context context, String key) {
        if (context != null) {
            n.a(context, KEY_SHARED_NAME).b(key, q.c);
        }
    }

    public static void clearSharedValue(Context context) {
        if (context != null) {
            n.a(context, KEY_SHARED_NAME).c();
        }
    }
}
