package com.sankuai.titans.debug.adapter;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sankuai.titans.debug.adapter.dialog.DebugDialogAdapter;
import com.sankuai.titans.debug.adapter.old.LegacyDebugAdapter;
import com.sankuai.titans.debug.adapter.plugin.DebugPlugin;
import com.sankuai.titans.debug.adapter.plugin.DebugPluginHost;

import java.util.List;

/**
 * 获取全局DebugDialog的服务
 */
public class DebugServices {
    public static LegacyDebugAdapter legacyService;
    public static DebugDialogAdapter dialogService;
    static {
        List<DebugDialogAdapter> services = ServiceLoaderManager.loadServicesWithArgs(DebugDialogAdapter.class, null, new Object[0]);
        if(services != null && services.size() > 0) {
            dialogService = services.get(0);
        }

        List<DebugPlugin> debugPlugins = ServiceLoaderManager.loadServicesWithArgs(DebugPlugin.class, null, new Object[0]);
        if(debugPlugins != null && debugPlugins.size() > 0) {
            DebugPlugin debugPlugin = debugPlugins.get(0);
        }

        List<LegacyDebugAdapter> legacyAdapters = ServiceLoaderManager.loadServicesWithArgs(LegacyDebugAdapter.class, null, new Object[0]);
        if(legacyAdapters != null && legacyAdapters.size() > 0) {
            legacyService = legacyAdapters.get(0);
        }

        List<DebugPluginHost> debugPluginHosts = ServiceLoaderManager.loadServicesWithArgs(DebugPluginHost.class, null, new Object[0]);
        if(debugPluginHosts != null && debugPluginHosts.size() > 0) {
            DebugPluginHost debugPluginHost = debugPluginHosts.get(0);
        }
    }


    public static LegacyDebugAdapter getLegacyService() {
        return legacyService;
    }

    public static DebugDialogAdapter getDialogService() {
        return dialogService;
    }
}
