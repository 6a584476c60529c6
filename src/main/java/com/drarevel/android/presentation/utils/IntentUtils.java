/*
 * Two static wrappers with the same body. Each hands the intent to
 * ActivityLauncher.startActivitySafely and returns its result.
 */
package com.drarevel.android.presentation.utils;

import android.content.Context;
import android.content.Intent;

import com.drarevel.android.router.medium.ActivityLauncher;

/**
 * Starts the screens the search and movie views route to; a missing intent or a failed start is
 * ignored (see ActivityLauncher.startActivitySafely).
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        return ActivityLauncher.startActivitySafely(context, intent);
    }

    /**
     * Same as startActivity; both names pass the call through unchanged.
     */
    public static boolean startIntent(Context context, Intent intent) {
        return ActivityLauncher.startActivitySafely(context, intent);
    }
}
