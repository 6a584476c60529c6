// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// PushMessageReceiver: the broadcast receiver the push service reports to (it never does).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * The intent is ignored here, unlike Xiaomi's receiver, which dispatches it to these
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, PushCommandResult result) {
    }

    public void onReceiveMessage(Context context, PushMessage message) {
    }
}
