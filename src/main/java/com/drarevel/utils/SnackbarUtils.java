package com.drarevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SnackbarUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {}

    /** Show the Snackbar for a short period of time. */
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;

    /** Show the Snackbar for a long period of time. */
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    /**
     * Show the Snackbar indefinitely. This means that the Snackbar will be displayed from the time
     * that is shown until either it is dismissed, or another Snackbar is shown.
     */
    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    /**
     * Reports whether the user allows notifications for this app; showMessage(Context, ...) picks
     * its display path from this.
     */
    public static boolean isNotificationsEnabled(@NonNull Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showActivitySnackBar(Activity activity, CharSequence text, int duration) {
        if (activity == null) {
            return;
        }
        // Anchors to the activity's content root. A null activity or a missing content view shows
        // nothing.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            showMessage(view, text, duration);
        }
    }

    public static void showMessage(@NonNull Context context, CharSequence text) {
        SnackbarUtils.showMessage(context, text, Snackbar.LENGTH_SHORT);
    }

    public static void showMessageIndefinite(@NonNull Context context, CharSequence text) {
        SnackbarUtils.showMessage(context, text, Snackbar.LENGTH_INDEFINITE);
    }

    public static void showMessageLong(@NonNull Context context, CharSequence text) {
        SnackbarUtils.showMessage(context, text, Snackbar.LENGTH_LONG);
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id, before any display path is
     * chosen.
     */
    public static void showMessage(@NonNull Context context, @StringRes int stringId) {
        SnackbarUtils.showMessage(context, context.getString(stringId), Snackbar.LENGTH_SHORT);
    }

    public static void showMessageIndefinite(@NonNull Context context, @StringRes int stringId) {
        SnackbarUtils.showMessage(context, context.getString(stringId), Snackbar.LENGTH_INDEFINITE);
    }

    public static void showMessageLong(@NonNull Context context, @StringRes int stringId) {
        SnackbarUtils.showMessage(context, context.getString(stringId), Snackbar.LENGTH_LONG);
    }

    /**
     * With notifications enabled the text goes through Toast.makeText. Otherwise a
     * Snackbar is shown on an Activity, taken directly or from one ContextWrapper level. Any other
     * context, such as an application context, shows nothing.
     */
    public static void showMessage(@NonNull Context context, CharSequence text, int duration) {
        if (isNotificationsEnabled(context)) {
            Toast.makeText(context, text,
                    duration == Snackbar.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        } else if (context instanceof Activity) {
            showActivitySnackBar((Activity) context, text, duration);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                showActivitySnackBar((Activity) contextWrapper.getBaseContext(), text, duration);
            }
        }
    }

    public static void showMessageIndefinite(@NonNull View view, CharSequence text) {
        SnackbarUtils.showMessage(view, text, Snackbar.LENGTH_INDEFINITE);
    }

    public static void showMessageLong(@NonNull View view, CharSequence text) {
        SnackbarUtils.showMessage(view, text, Snackbar.LENGTH_LONG);
    }

    public static void showMessageIndefinite(@NonNull View view, @StringRes int stringId) {
        SnackbarUtils.showMessage(view, view.getContext().getString(stringId), Snackbar.LENGTH_INDEFINITE);
    }

    public static void showMessageLong(@NonNull View view, @StringRes int stringId) {
        SnackbarUtils.showMessage(view, view.getContext().getString(stringId), Snackbar.LENGTH_LONG);
    }

    public static void showMessage(@NonNull View view, CharSequence text) {
        SnackbarUtils.showMessage(view, text, Snackbar.LENGTH_SHORT);
    }

    public static void showMessage(@NonNull View view, @StringRes int stringId) {
        SnackbarUtils.showMessage(view, view.getContext().getString(stringId), Snackbar.LENGTH_SHORT);
    }

    /**
     * Unlike the Context overloads, this always shows a Snackbar, whatever the notification
     * setting. Snackbar.make walks up from view to a CoordinatorLayout or the window content view
     * to find its parent.
     */
    public static void showMessage(@NonNull View view, CharSequence text, int duration) {
        Snackbar.make(view, text, duration).show();
    }
}
