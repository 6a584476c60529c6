// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// SDKInitializer: starts the SDK; here it only remembers the context and coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";
    public static final String SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE = "error_code";
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    /**
     * Only stores the application context, unlike the SDK, which loads its engine and checks the
     * key; so no error broadcast named above is ever sent here.
     */
    public static synchronized void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized void initialize(String sdcardPath, Context ctx) {
        initialize(ctx);
    }

    /** The application context given to initialize, or null. */
    public static synchronized Context getContext() {
        return context;
    }

    private static boolean agreePrivacy;

    /** Records whether the user agreed to the SDK's privacy terms. */
    public static void setAgreePrivacy(Context ctx, boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
