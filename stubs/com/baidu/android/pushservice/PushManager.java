// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which no registry serves: a push service, so a plain stand-in that never receives a message.
// PushManager: starts and stops the push service.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static boolean working;

    /**
     * Only sets a flag, where the SDK starts its push service and binds the app to it.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    public static void resumeWork(Context context) {
        working = true;
    }

    public static boolean isPushEnabled(Context context) {
        return working;
    }
}
