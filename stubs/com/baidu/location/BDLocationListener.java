// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: a device service, so a plain stand-in: every request reports that no position could be found (locType 62).
// BDLocationListener: receives location results.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation poiLocation) {
    }

    default void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
