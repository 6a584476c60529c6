/*
 * Reads system properties by reflection, because android.os.SystemProperties is hidden from the
 * public SDK.
 */
package com.meituan.android.common.unionid.oneid.util;

import java.lang.reflect.Method;

/**
 * System property access for device identification.
 */
public class CoreUtils {

    /**
     * The system property's value ("" when unset or unreadable).
     */
    public static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }
}
