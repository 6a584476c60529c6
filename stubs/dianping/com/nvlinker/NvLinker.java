// Stand-in for the Dianping nvlinker (dianping.com.nvlinker), which no registry serves: a registry through which the network SDK finds the monitor, config (Luban) and context the app installed; nothing is installed unless the app sets it.
// NvLinker: holds the installed Luban (config) service.
package dianping.com.nvlinker;

import dianping.com.nvlinker.stub.Luban;

public final class NvLinker {
    private static volatile Luban luban;

    private NvLinker() {
    }

    public static Luban getLuban() {
        return luban;
    }

    public static void setLuban(Luban l) {
        luban = l;
    }
}
