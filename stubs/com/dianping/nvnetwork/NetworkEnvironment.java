// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NetworkEnvironment: the app facts NVGlobal.init was given (context, app id and version, union id, monitor).
package com.dianping.nvnetwork;

import android.content.Context;

import dianping.com.nvlinker.Monitor2;
import dianping.com.nvlinker.stub.IMonitor;

public final class NetworkEnvironment {
    private static volatile Context context;
    private static volatile int appId;
    private static volatile String appVersion;
    private static volatile NVGlobal.i_2 unionIdProvider;

    private NetworkEnvironment() {
    }

    static void set(Context ctx, int id, String version, NVGlobal.i_2 provider) {
        context = ctx;
        appId = id;
        appVersion = version;
        unionIdProvider = provider;
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getUnionId() {
        NVGlobal.i_2 p = unionIdProvider;
        return p == null ? null : p.unionid();
    }

    /** The request monitor the app installed through nvlinker, or null. */
    public static IMonitor getMonitorService() {
        return Monitor2.getMonitor();
    }
}
