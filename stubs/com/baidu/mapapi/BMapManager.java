// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// BMapManager: the old (v2) SDK's engine handle; init always succeeds (no key check is made).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;
    private boolean started;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(String key, MKGeneralListener listener) {
        SDKInitializer.initialize(context);
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
    }

    public Context getContext() {
        return context;
    }
}
