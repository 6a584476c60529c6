/*
 * Sends three system broadcasts to the BaseFragmentActivity that received them: a connectivity
 * change, the user unlocking the screen, and the system dialogs closing because of the home key.
 * Any other broadcast is dropped, and so is any delivery to a context of another kind.
 */
package org.teldetix.playsdk.listener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.teldetix.playsdk.calrevex.BaseFragmentActivity;

/**
 * The player screens' system events, registered by BaseFragmentActivity while it is resumed:
 * network changes, the screen unlocked by the user and the home key, each handed to the screen
 * that registered it (the receiver's context).
 */
public class BaseBroadcastReceiver extends android.content.BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity is taken from the receive context, so dispatch only happens when the screen
        // itself registered the receiver.
        if (!(context instanceof BaseFragmentActivity) || intent == null || intent.getAction() == null) {
            return;
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) context;
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            activity.onNetWorkChange();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            activity.onUserPress();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // Dialogs closed for any other reason, or with no reason extra, are ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
                activity.onHomeKeyPress();
            }
        }
    }
}
