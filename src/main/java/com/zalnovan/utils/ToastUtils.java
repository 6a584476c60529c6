/*
 * Shows toasts on the application context, silently doing nothing when the context, or the text of
 * the string overload, is null.
 */
package com.zalnovan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown from the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // Using the application context means the toast holds no reference to the caller's
        // activity.
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
