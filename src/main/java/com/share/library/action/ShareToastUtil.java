/*
 * Shows share-channel toasts from the application context.
 */
package com.share.library.action;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the share channels, shown from the application context.
 */
public final class ShareToastUtil {

    private ShareToastUtil() {
    }

    public static void show(Context context, String msg, int duration) {
        // A null context or message shows nothing.
        if (context == null || msg == null) {
            return;
        }
        // The application context keeps the toast from holding the caller's Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
