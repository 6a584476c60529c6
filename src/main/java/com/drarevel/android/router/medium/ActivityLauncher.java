package com.drarevel.android.router.medium;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    /**
     * Returns false only when startActivity throws. A null intent counts as success: nothing is
     * started and true is returned.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            context.startActivity(intent);
            return true;
        }catch (Throwable throwable) {
            return false;
        }
    }
}
