/*
 * Shows feedback on the account check screen. Plain text goes to a toast. The Runnable overload
 * holds the screen's flow until the user confirms a non-cancelable dialog, and resumes it only
 * through next.
 */
package com.calrevex.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calrevex.util.ToastUtil;

/**
 * Messages of the account check screen: errors as toasts, and the success notice, after which
 * the screen goes on.
 */
public class MessageHelper {

    /** An error or notice text as a toast. */
    public static void showMessage(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * Tells the user the account was verified; next runs once the notice is closed (or at once
     * when it cannot be shown).
     */
    public static void showMessage(Context context, final Runnable next) {
        // If building or showing the dialog throws a RuntimeException, the catch runs next
        // directly, so the flow goes on even when no notice appears.
        try {
            new AlertDialog.Builder(context)
                    .setMessage("账户验证成功")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (next != null) {
                                next.run();
                            }
                        }
                    })
                    .show();
        } catch (RuntimeException e) {
            if (next != null) {
                next.run();
            }
        }
    }
}
