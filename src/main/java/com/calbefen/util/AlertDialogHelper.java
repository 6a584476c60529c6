/*
 * Every public method picks button texts and cancelability and hands them to the one private show
 * method, which builds, shows and returns a platform AlertDialog. show returns null instead of a
 * dialog when the context is null or a finishing activity, so callers must check the result. A
 * button press dismisses the dialog before calling the listener, and a null listener is allowed.
 * cancelDo is reached by the negative button or, only for a cancelable dialog, by back or an
 * outside touch.
 */
package com.calbefen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows the app's plain alert dialogs. The confirm button calls ConfirmListener.reDo, the cancel
 * button ConfirmListener.cancelDo. Nothing is shown for a finishing activity.
 */
public class AlertDialogHelper {
    /**
     * These are the default labels for the confirm and cancel buttons.
     */
    private static final String DEFAULT_CONFIRM = "确定";
    private static final String DEFAULT_CANCEL = "取消";
    private static volatile AlertDialogHelper sInstance;

    public interface ConfirmListener {
        void reDo();

        void cancelDo();
    }

    private AlertDialogHelper() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once across
     * threads.
     */
    public static AlertDialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (AlertDialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new AlertDialogHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Confirm and cancel buttons.
     */
    public AlertDialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        return show(context, title, message, DEFAULT_CONFIRM, DEFAULT_CANCEL, listener, true);
    }

    /**
     * A single confirm button.
     */
    public AlertDialog showContextConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        // Passing a null cancel text is what leaves out the negative button.
        return show(context, title, message, DEFAULT_CONFIRM, null, listener, true);
    }

    /**
     * A single button with the given text (the default text when empty); it cannot be dismissed
     * otherwise.
     */
    public AlertDialog showDialogWithButton(Context context, String title, String message, String buttonText,
                                           ConfirmListener listener) {
        return show(context, title, message, TextUtils.isEmpty(buttonText) ? DEFAULT_CONFIRM : buttonText, null,
                listener, false);
    }

    /**
     * Confirm and cancel buttons with the given string resources; it cannot be dismissed
     * otherwise.
     */
    public AlertDialog showActivityDialog(Context context, String title, String message, int confirmRes, int cancelRes,
                                         ConfirmListener listener) {
        // The strings are read here, before show's null check, so context must not be null.
        return show(context, title, message, context.getString(confirmRes), context.getString(cancelRes), listener, false);
    }

    /**
     * A single button with the given text; cancelable decides whether back or an outside touch
     * closes it (which calls cancelDo).
     */
    public AlertDialog showCancelableDialog(Context context, String title, String message, String buttonText,
                                           ConfirmListener listener, boolean cancelable) {
        return show(context, title, message, TextUtils.isEmpty(buttonText) ? DEFAULT_CONFIRM : buttonText, null,
                listener, cancelable);
    }

    private AlertDialog show(Context context, String title, String message, String confirmText, String cancelText,
                             final ConfirmListener listener, boolean cancelable) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title is not set, so the dialog has no title row.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismiss does not fire the cancel listener, so a button press calls exactly one
                // of reDo and cancelDo.
                dialog.dismiss();
                if (listener != null) {
                    listener.reDo();
                }
            }
        });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.cancelDo();
                    }
                }
            });
        }
        // Without cancelable, back and outside touches do nothing, so no cancel listener is
        // needed; the buttons are the only way out.
        if (cancelable) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.cancelDo();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The dialog is shown before it is returned, so callers keep the reference only to dismiss
        // it later.
        dialog.show();
        return dialog;
    }
}
