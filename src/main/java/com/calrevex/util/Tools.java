/*
 * Gives the older screens static shortcuts: preference reads and writes inherited from PrefsUtils,
 * toasts via ToastUtil, a loading dismiss that picks the mechanism by activity type, and whole-day
 * differences between two formatted dates.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The older screens' helpers: the preferences and loading indicator of {@link PrefsUtils}, tips
 * and day differences.
 */
public class Tools extends PrefsUtils {

    public static void writePreferences(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String readPreferences(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static boolean readPreferencesBoolean(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static void showTip(Context context, int resId) {
        ToastUtil.showToast(context, resId);
    }

    /** Dismisses the activity's loading indicator (see showLoading). */
    public static void dismissloading(Activity activity) {
        // Base activities go through the inherited PrefsUtils dismissLoading variant; any other
        // activity goes to ToastUtil's per-activity dialog map.
        if (activity instanceof com.calrevex.base.AbstractBaseActivity) {
            dismissLoading((com.calrevex.base.AbstractBaseActivity) activity, null);
        } else {
            ToastUtil.dismissLoading(activity);
        }
    }

    /** Whole days from start to end, both in pattern; 0 when either does not parse. */
    public static long dateDiff(String start, String end, String pattern) {
        // Built per call because SimpleDateFormat is not thread-safe; a null pattern throws here,
        // before the try.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            // Division truncates toward zero: 47 hours apart gives 1, and an end 47 hours before
            // the start gives -1.
            return diff / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
