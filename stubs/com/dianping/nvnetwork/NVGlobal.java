// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NVGlobal: the SDK's global state: init, debug and background flags, the client status (10000 none, 10001 foreground, 10002 background).
package com.dianping.nvnetwork;

import android.content.Context;

public final class NVGlobal {
    public static final int CLIENT_STATUS_NONE = 10000;
    public static final int CLIENT_STATUS_FOREGROUND = 10001;
    public static final int CLIENT_STATUS_BACKGROUND = 10002;
    private static volatile Context context;
    private static volatile int appId;
    private static volatile String appVersion;
    private static volatile i_2 unionIdProvider;
    private static volatile boolean debug;
    private static volatile int clientStatus = CLIENT_STATUS_NONE;

    private NVGlobal() {
    }

    /** Supplies the device's union id. */
    public interface i_2 {
        String unionid();
    }

    public static void init(Context ctx, int id, int version, String source, i_2 provider) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        appVersion = String.valueOf(version);
        unionIdProvider = provider;
        clientStatus = CLIENT_STATUS_FOREGROUND;
        NetworkEnvironment.set(context, id, appVersion, provider);
    }

    public static Context context() {
        return context;
    }

    public static int appId() {
        return appId;
    }

    public static String unionid() {
        i_2 p = unionIdProvider;
        return p == null ? null : p.unionid();
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean debug() {
        return debug;
    }

    public static void setBackgroundMode(boolean background) {
        if (context != null) {
            clientStatus = background ? CLIENT_STATUS_BACKGROUND : CLIENT_STATUS_FOREGROUND;
        }
    }

    public static int clientStatus() {
        return clientStatus;
    }
}
