/*
 * Groups static UI helpers: the many toast aliases all end in showToast using the application
 * context, the loading calls keep one dialog per activity in a weak map so show and dismiss must
 * be given the same context, the flag calls read and write a private preferences file, and the
 * device calls check permissions and SIM state.
 */
package com.calrevex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.WeakHashMap;

/**
 * Toasts, the blocking loading indicator of a screen, a few preference flags and permission
 * checks used around the account screens.
 */
public final class ToastUtil {
    /**
     * Public so other code can open the same file the flag methods use.
     */
    public static final String PREFS_NAME = "toast_util";

    /** Where the loading indicator shows; every style is a modal progress dialog here. */
    public enum LoadingStyle {
        /**
         * showLoading ignores the style argument, so both values behave the same.
         */
        ACTION_BAR, DIALOG
    }

    /**
     * One dialog per context; weak keys let the entry of a collected activity disappear even if
     * dismissLoading was never called.
     */
    private static final WeakHashMap<Context, ProgressDialog> LOADING = new WeakHashMap<>();

    private ToastUtil() {
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(Context context, String msg) {
        // A null context or empty text does nothing instead of throwing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding the activity; the passed context is
        // used when it has none.
        Context c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** A toast in the application's context. */
    public static void show(String msg) {
        showToast(com.calrevex.CalrevexApp.getAppContext(), msg);
    }

    public static void showToast(String msg) {
        showToast(com.calrevex.CalrevexApp.getAppContext(), msg);
    }

    /** Same as {@link #showLoading(Context, LoadingStyle, String)}. */
    public static void show(Context context, LoadingStyle style, String msg) {
        showLoading(context, style, msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void a(Context context, int resId) {
        showToast(context, resId);
    }

    public static void a(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showErrorToast(Context context) {
        showToast(context, "网络不给力，请稍后再试");
    }

    // ---------------------------------------------------------------- loading

    public static void showLoading(Context context, LoadingStyle style, String msg) {
        // A dialog window needs a live activity, so any other context or a finishing activity is
        // silently skipped.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog;
        // The map is guarded because WeakHashMap is not thread-safe; showing the dialog still
        // needs the main thread.
        synchronized (LOADING) {
            dialog = LOADING.get(context);
            // Reused per activity, so repeated calls update the message instead of stacking
            // dialogs.
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                // Back and outside touches cannot close it; only dismissLoading removes it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                LOADING.put(context, dialog);
            }
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showLoading(Context context, LoadingStyle style, int resId) {
        if (context != null) {
            showLoading(context, style, context.getString(resId));
        }
    }

    public static void dismissLoading(Context context) {
        ProgressDialog dialog;
        synchronized (LOADING) {
            // Removing the entry means the next showLoading builds a fresh dialog; an unknown or
            // null context does nothing.
            dialog = LOADING.remove(context);
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
        }
    }

    public static void hideLoading(Context context) {
        dismissLoading(context);
    }

    public static void dismiss(Context context) {
        dismissLoading(context);
    }

    public static void cancel(Context context) {
        dismissLoading(context);
    }

    // ---------------------------------------------------------------- flags

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void put(Context context, String key, Boolean value) {
        // A null value is stored as false.
        prefs(context).edit().putBoolean(key, value != null && value).apply();
    }

    public static void save(Context context, String key, Boolean value) {
        put(context, key, value);
    }

    // ---------------------------------------------------------------- device

    public static boolean hasPermission(Context context, String permission) {
        // Before Android 6.0 permissions are granted at install, so none can be missing at run
        // time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSimCardMissing(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ready, including absent, locked or unknown, and a missing telephony
        // service all count as missing.
        return tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY;
    }
}
