package com.drarevel.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarevel.account.UserCenter;

/**
 * sp存储工具类
 */
@SuppressWarnings("ALL")
public final class PreferenceUtils {

    /**
     * Every helper uses the single private file "com.drarevel.account_sdksetting". The overloads
     * without a context use the app context from UserCenter, which must be set.
     */
    public static void putString(String name, String value) {
        putString(UserCenter.getAppContext(), name, value);
    }

    public static void putBoolean(String name, boolean value) {
        putBoolean(UserCenter.getAppContext(), name, value);
    }

    public static void putString(Context context, String name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        // apply() writes to disk asynchronously, but reads through the same SharedPreferences see
        // the value immediately.
        editor.apply();
    }

    public static void putBoolean(Context context, String name, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static void putLong(String name, long value) {
        putLong(UserCenter.getAppContext(), name, value);
    }

    public static void putLong(Context context, String name, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static String getString(String name) {
        return getString(UserCenter.getAppContext(), name);
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return getBoolean(UserCenter.getAppContext(), name, defaultValue);
    }

    public static String getString(Context context, String name) {
        SharedPreferences spf = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE);
        // A missing key returns null.
        return spf.getString(name, null);
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        SharedPreferences spf = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE);
        return spf.getBoolean(name, defaultValue);
    }

    /**
     * The int default is widened to long, so defaults beyond the int range cannot be given.
     */
    public static long getLong(String name, int defaultValue) {
        return getLong(UserCenter.getAppContext(), name, defaultValue);
    }

    public static long getLong(Context context, String name, int defaultValue) {
        SharedPreferences spf = context.getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE);
        return spf.getLong(name, defaultValue);
    }

    public static void remove(String name) {
        // A null or empty name is ignored without touching the file.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        SharedPreferences.Editor editor = UserCenter.getAppContext().getSharedPreferences("com.drarevel.account_sdksetting", Context.MODE_PRIVATE).edit();
        editor.remove(name);
        editor.apply();
    }
}
