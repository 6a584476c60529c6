package com.calrevex.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shows a snackbar only when an Activity can be reached from the context; any other context is
 * ignored without error.
 */
public final class MovieSnackbarUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    public static void showSnackbar(@NonNull Context context, CharSequence text) {
        // Passes -1 as the duration.
        showSnackbar(context, text, -1);
    }

    public static void showSnackbar(@NonNull Context context, CharSequence text, @Duration int duration) {
        if (context instanceof Activity) {
            new com.sankuai.meituan.android.ui.widget.ToastWidget((Activity) context, text, duration).show();
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            new com.sankuai.meituan.android.ui.widget.ToastWidget((Activity) ((ContextWrapper) context).getBaseContext(), text, duration).show();
        }
    }
}
