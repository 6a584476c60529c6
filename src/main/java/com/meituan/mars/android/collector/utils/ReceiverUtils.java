package com.meituan.mars.android.collector.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverUtils {

    /**
     * Every failure is logged and swallowed, so the caller cannot tell whether registration
     * happened.
     */
    public static void installReceiver(Context context, String action, BroadcastReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(receiver, intentFilter);
            LogUtils.d("installReceiver " + action + " ok");
        } catch (Throwable e) {
            LogUtils.log(ReceiverUtils.class, e);
        }
    }

    /**
     * Android throws if the receiver was never registered; here that is only logged.
     */
    public static void uninstallReceiver(Context context, BroadcastReceiver receiver) {
        try {

            context.unregisterReceiver(receiver);
            LogUtils.d("uninstall Receiver  ok");
        } catch (Throwable e) {
            LogUtils.log(ReceiverUtils.class, e);
        }
    }
}
