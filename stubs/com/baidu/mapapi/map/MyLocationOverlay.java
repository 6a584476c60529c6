// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MyLocationOverlay: the old API's overlay showing the user's position.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    /**
     * In the SDK this switches the compass display on; in this stub it does nothing, as does
     * disableCompass.
     */
    public void enableCompass() {
    }

    public void disableCompass() {
    }
}
