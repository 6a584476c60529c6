/*
 * Unregisters a broadcast receiver without failing. A null context or receiver does nothing, and
 * the IllegalArgumentException Android throws for a receiver that is not registered is ignored.
 */
package com.meituan.msi.util;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Receiver (un)registration that tolerates a receiver that was never registered.
 */
public class ReceiverUtils {

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignore) {
        }
    }
}
