package com.drarevel.android.pay.cashier.exception;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismiss listener that finishes the given activity, however the dialog was closed: button, back
 * key or outside touch.
 */
public final class ActivityFinishOnDismiss implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public ActivityFinishOnDismiss(Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(Activity activity) {
        return new ActivityFinishOnDismiss(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ErrorDialogHelper.finishActivity(activity, dialog);
    }
}
