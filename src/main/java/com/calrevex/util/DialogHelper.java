/*
 * Builds AlertDialogs that send every way of closing to one ConfirmCallback: the positive button
 * calls reDo, and the negative button, or back and outside touches on cancelable dialogs, call
 * cancelDo. Every public entry point goes through the private build method and changes only the
 * labels, the optional title, whether a negative button exists and whether the dialog can be
 * cancelled. The show methods display the dialog at once, while createConfirmDialog returns one
 * that is not yet shown. No state is kept, so static and instance methods can be mixed.
 */
package com.calrevex.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirm dialogs: the confirm button calls reDo, the cancel button (or closing the dialog, where
 * allowed) calls cancelDo.
 */
public class DialogHelper {
    private static final String DEFAULT_CONFIRM = "确定";
    private static final String DEFAULT_CANCEL = "取消";
    private static final DialogHelper INSTANCE = new DialogHelper();

    public interface ConfirmCallback {
        void reDo();

        void cancelDo();
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null cancel label means no negative button. A null callback still lets the buttons close
     * the dialog, since AlertDialog buttons dismiss it themselves. The cancel listener is attached
     * only for cancelable dialogs, so a non-cancelable one ends only by a button. A button press
     * dismisses rather than cancels, so cancelDo runs once, not twice.
     */
    private static AlertDialog build(Context context, String title, String message, String confirm, String cancel,
                                     final ConfirmCallback callback, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.reDo();
                }
            }
        });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.cancelDo();
                    }
                }
            });
        }
        if (cancelable) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.cancelDo();
                    }
                }
            });
        }
        return builder.create();
    }

    /** A message with cancel and confirm buttons labelled by the string resources; not yet shown. */
    /** Shows the message as a toast (see {@link ToastUtil#showMessage}). */
    public static void showMessage(Context context, String message) {
        ToastUtil.showMessage(context, message);
    }

    /**
     * The arguments come as message, cancel, confirm, but build takes confirm before cancel, so
     * swapping the resource ids here swaps the button labels. The dialog is cancelable and is
     * returned unshown.
     */
    public static Dialog createConfirmDialog(Context context, ConfirmCallback callback, int messageRes, int cancelRes, int confirmRes) {
        return build(context, null, context.getString(messageRes), context.getString(confirmRes),
                context.getString(cancelRes), callback, true);
    }

    /** Shows a message with 确定 and 取消. */
    public void showConfirm(Context context, String title, String message, ConfirmCallback callback) {
        build(context, title, message, DEFAULT_CONFIRM, DEFAULT_CANCEL, callback, true).show();
    }

    /** Shows a message with one button (its text, or 确定 when empty); it stays until pressed. */
    public void showConfirmDialog(Context context, String title, String message, String buttonText, ConfirmCallback callback) {
        // A null cancel label together with cancelable false leaves reDo as the only way out.
        build(context, title, message, TextUtils.isEmpty(buttonText) ? DEFAULT_CONFIRM : buttonText, null, callback, false).show();
    }

    /** Shows a message with confirm and cancel buttons labelled by the string resources; it stays until pressed. */
    public void showConfirmDialog(Context context, String title, String message, int confirmRes, int cancelRes, ConfirmCallback callback) {
        build(context, title, message, context.getString(confirmRes), context.getString(cancelRes), callback, false).show();
    }
}
