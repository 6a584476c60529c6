// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// BaiduMapOptions: the starting state of a MapView made in code.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    MapStatus mapStatus;
    /**
     * Only mapStatus is read by MapView; these flags are kept, unlike the SDK, which applies them.
     */
    boolean compassEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean scaleControlEnabled = true;

    public BaiduMapOptions() {
    }

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        this.scaleControlEnabled = enabled;
        return this;
    }
}
