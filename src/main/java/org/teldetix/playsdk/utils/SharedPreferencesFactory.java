package org.teldetix.playsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each entry lives in its own preferences file that is named after the key, and the file name and
 * key are the same string.
 */
public class SharedPreferencesFactory {

    public static final String KEY_IDFV = "KEY_IDFV";
    public static final String KEY_FIRST = "KEY_FIRST";
    public static final String KEY_CPULOCK = "KEY_CPULOCK";
    public static final String KEY_APK_SUC = "KEY_APK_SUC";
    public static final String KEY_SDCARD = "KEY_SDCARD";
    public static final String KEY_RATE = "KEY_RATE";
    public static final String KEY_USER_RATE = "KEY_USER_RATE";
    public static final String KEY_SCREEN_SIZE = "KEY_SCREEN_SIZE";
    public static final String VERSION_SO = "VERSION_SO";

    /**
     * A null context returns the default.
     */
    public static int get(Context context, String sName, int nDefault) {
        int result = nDefault;
        if (context != null) {
            SharedPreferences from = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
            if (from != null) {
                result = from.getInt(sName, nDefault);
            }
        }
        return result;
    }

    /**
     * The type of the default picks the overload and so the stored type: get(name, 0) reads an
     * int, while get(name, 0L) reads a long. Reading a key stored under another type throws
     * ClassCastException.
     */
    public static int get(String sName, int nDefault) {
        int result = nDefault;
        if (ConstansManager.getContext() != null) {
            result = get(ConstansManager.getContext(), sName, nDefault);
        }
        return result;
    }

    public static long get(String sName, long nDefault) {
        long result = nDefault;
        if (ConstansManager.getContext() != null) {
            if (ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE) != null)
                result = ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE).getLong(sName, nDefault);
        }
        return result;
    }

    public static String get(String sName, String sDefault) {
        String result = sDefault;
        if (ConstansManager.getContext() != null) {
            if (ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE) != null) {
                SharedPreferences from = ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE);
                if (from != null) {
                    result = from.getString(sName, sDefault);
                }
            }
        }
        return result;
    }

    public static boolean get(Context context, String sName, boolean nDefault) {
        boolean result = nDefault;
        if (context != null) {
            SharedPreferences from = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
            if (from != null) {
                result = from.getBoolean(sName, nDefault);
            }
        }
        return result;
    }

    /**
     * Requires a non-null context.
     */
    public static final boolean hasKey(Context context, String sName) {
        boolean result = false;
        SharedPreferences from = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
        if (from != null) {
            result = from.contains(sName);
        }
        return result;
    }

    /**
     * commit() writes synchronously on the calling thread, and its result is ignored here.
     */
    public static void remove(Context context, String sName) {
        if (context != null) {
            SharedPreferences to = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = to.edit();
            edit.remove(sName);
            edit.commit();
        }
    }

    public static void set(Context context, String sName, boolean nVal) {
        if (context != null) {
            SharedPreferences to = context.getSharedPreferences(sName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = to.edit();
            edit.putBoolean(sName, nVal);
            edit.commit();
        }
    }

    /**
     * Does nothing until ConstansManager has a context.
     */
    public static void set(String sName, int nVal) {
        if (ConstansManager.getContext() != null) {
            SharedPreferences to = ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = to.edit();
            edit.putInt(sName, nVal);
            edit.commit();
        }
    }

    /**
     * Requires ConstansManager.getContext() to be non-null.
     */
    public static void set(String sName, long nVal) {
        SharedPreferences to = ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = to.edit();
        edit.putLong(sName, nVal);
        edit.commit();
    }

    public static void set(String sName, String sVal) {
        if (ConstansManager.getContext() != null) {
            SharedPreferences to = ConstansManager.getContext().getSharedPreferences(sName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = to.edit();
            edit.putString(sName, sVal);
            edit.commit();
        }
    }
}
