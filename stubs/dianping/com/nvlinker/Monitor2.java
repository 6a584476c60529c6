// Stand-in for the Dianping nvlinker (dianping.com.nvlinker), which no registry serves: a registry through which the network SDK finds the monitor, config (Luban) and context the app installed; nothing is installed unless the app sets it.
// Monitor2: holds the installed request monitor and the application context.
package dianping.com.nvlinker;

import android.content.Context;

import dianping.com.nvlinker.stub.IMonitor;

public final class Monitor2 {
    private static volatile IMonitor monitor;
    private static volatile Context context;

    private Monitor2() {
    }

    public static IMonitor getMonitor() {
        return monitor;
    }

    public static void setMonitor(IMonitor m) {
        monitor = m;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
