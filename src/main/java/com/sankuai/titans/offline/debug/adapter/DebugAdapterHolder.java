package com.sankuai.titans.offline.debug.adapter;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class DebugAdapterHolder {
    public static DebugAdapter adapter;

    static {
        // Only the first adapter returned is kept. If the lookup gives null or an empty list,
        // adapter stays null, so getAdapter callers must check for null.
        List<DebugAdapter> adapters = ServiceLoaderManager.loadServicesWithArgs(DebugAdapter.class, null, new Object[]{});
        if (adapters != null && adapters.size() > 0) {
            adapter = adapters.get(0);
        }
    }

    public static DebugAdapter getAdapter() {
        return adapter;
    }
}
