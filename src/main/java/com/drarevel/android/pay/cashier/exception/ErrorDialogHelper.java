package com.drarevel.android.pay.cashier.exception;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drarevel.android.pay.cashier.R;

/**
 * Builds and shows the cashier's error dialogs and picks the user-facing message from an error.
 */
public final class ErrorDialogHelper {
    /**
     * Zero means not read yet. The first context's theme decides the colour for every later
     * dialog.
     */
    public static int cachedPositiveColor;

    public static String getErrorMessage(Context context, Throwable error) {
        return extractMessage(error, context.getString(R.string.cashier_net_error_tips));
    }

    /**
     * Shows the dialog only; the calling screen stays open.
     */
    public static void showError(Context context, Throwable ex) {
        createDialog(context, getErrorMessage(context, ex));
    }

    /**
     * Walks the cause chain and returns the first non-empty message found on a ServerException.
     * Messages on other exception types are never shown. A null error, or a chain with no such
     * message, returns defaultValue.
     */
    public static String extractMessage(Throwable error, String defaultValue) {
        Throwable e = error;
        while (e != null) {
            String message = null;
            if (e instanceof ServerException) {
                message = e.getMessage();
            }

            if (!TextUtils.isEmpty(message)) {
                return message;
            }

            e = e.getCause();
        }

        return defaultValue;
    }

    /**
     * createDialog has already shown the dialog. The listener added afterwards still fires on any
     * later dismissal.
     */
    public static void showErrorDialog(Activity activity, Throwable error, boolean finishOnDismiss) {
        Dialog dialog = createDialog(activity, getErrorMessage(activity, error));
        if (finishOnDismiss) {
            dialog.setOnDismissListener(ActivityFinishOnDismiss.create(activity));
        }
    }

    /**
     * The dialog argument is unused; the activity is always finished.
     */
    public static void finishActivity(Activity activity, DialogInterface dialog) {
        activity.finish();
    }

    public static AlertDialog createDialog(Context context, String msg) {
        // Falls back to the packaged colour when the theme lacks the attribute.
        if (cachedPositiveColor == 0) {
            // 从主题属性读取确认按钮颜色并缓存
            TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.cashier_attr_color_dialog_positive});
            cachedPositiveColor = ta.getColor(0, context.getResources().getColor(R.color.cashier_color_dialog_positive));
            ta.recycle();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cashier_alert_title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.cashier_i_got_it, DialogDismissOnClick.getInstance());
        AlertDialog alertDialog = builder.create();
        // Must come before getButton, which returns null until the dialog is shown.
        alertDialog.show();

        Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (mPositiveButton != null) {
            mPositiveButton.setTextColor(cachedPositiveColor);
        }
        return alertDialog;
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
