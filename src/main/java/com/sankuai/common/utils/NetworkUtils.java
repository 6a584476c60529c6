/*
 * Context-free wrappers over NetWorkUtils that take the process-wide context from
 * AppContext.get(). If that context is null, every check answers false, because NetWorkUtils
 * treats a null context as no network.
 */
package com.sankuai.common.utils;

import android.content.Context;

/**
 * Connectivity checks for callers that hold no context: they use the running application's.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext.get());
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    public static boolean isWifi() {
        return NetWorkUtils.isWifi(AppContext.get());
    }
}
