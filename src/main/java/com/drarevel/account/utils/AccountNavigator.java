/*
 * Static navigation helpers of the account screens. Every dialog path checks isAlive, so nothing
 * appears for a null or finishing activity. The three help entry points show the same fixed text.
 * navigateDefault shows the server message and only on OK passes on to navigateForError, which
 * opens ValidateSmsActivity.
 */
package com.drarevel.account.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.drarevel.account.R;
import com.drarevel.account.ValidateSmsActivity;
import com.drarevel.account.net.MYResponseBase;

/**
 * Where the account screens send the user: messages and help, the SMS check of a locked or
 * risky account, and leaving a bind flow.
 */
public final class AccountNavigator {
    private static final String SMS_HELP = "收不到验证码？请确认手机号填写正确、手机未拦截短信，稍等片刻后重新获取。";

    private AccountNavigator() {
    }

    /**
     * Shows message in a dialog with a confirm button (nothing when the screen is going away).
     */
    public static void showMessage(Activity activity, String message) {
        // An empty message shows nothing, so callers need not check for one.
        if (!isAlive(activity) || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Leaving a bind flow (bind mobile, bind a third-party account) at its first step: the
     * screen closes as cancelled, so the caller does not take the sign-in as done.
     */
    public static void backFromBind(Activity activity) {
        // setResult must come before finish() for the calling screen to receive RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** "No SMS received" on the register / find-password screen. */
    public static void openSmsHelp(Activity activity) {
        showMessage(activity, SMS_HELP);
    }

    /** "No SMS received" on the account check screen. */
    public static void onSmsNotReceived(Activity activity) {
        showMessage(activity, SMS_HELP);
    }

    /** The question link of the change-mobile screen. */
    public static void openHelpPage(Context context) {
        // A non-Activity context cannot host an AlertDialog, so the text falls back to a long
        // toast.
        if (context instanceof Activity) {
            showMessage((Activity) context, SMS_HELP);
        } else {
            ToastAndErrorUtils.showLongToast(SMS_HELP);
        }
    }

    /**
     * The account is locked (10010201): the user confirms it with an SMS code on
     * ValidateSmsActivity.
     */
    public static void navigateForError(Activity activity, MYResponseBase.ResponseError error) {
        if (!isAlive(activity)) {
            return;
        }
        // Passes the whole error plus its code to ValidateSmsActivity.createIntent. The new screen
        // opens on top, and the current one stays open underneath.
        activity.startActivity(ValidateSmsActivity.createIntent(error, error.code));
    }

    /**
     * The other risk-control codes: the server's message, and on confirm the SMS check.
     */
    public static void navigateDefault(final Activity activity, final MYResponseBase.ResponseError error) {
        if (!isAlive(activity)) {
            return;
        }
        // Falls back to the module's generic error string when the server sent no message.
        String message = TextUtils.isEmpty(error.message)
                ? activity.getString(R.string.my_exception_unknow) : error.message;
        // OK leads on to the SMS check through navigateForError, which runs isAlive again since
        // the screen may have closed while the dialog was up; Cancel only dismisses.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> navigateForError(activity, error))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static boolean isAlive(Activity activity) {
        // A null activity counts as not alive, as does one already finishing.
        return activity != null && !activity.isFinishing();
    }
}
