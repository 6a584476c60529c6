// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MKGeneralListener: the old (v2) SDK's network and key-check callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
