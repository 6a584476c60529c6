package com.meituan.mars.android.libmain.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverUtils {

    /**
     * Registers the receiver for a single action. Failures are logged and dropped, so the caller
     * cannot tell whether registration happened.
     */
    public static void registerAction(Context context, String action, BroadcastReceiver broadcastReceiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(broadcastReceiver, filter);
            LogUtils.d("registerReceiver " + action + " OK");
        } catch (Throwable e) {
            LogUtils.log(ReceiverUtils.class, e);
        }
    }
}
