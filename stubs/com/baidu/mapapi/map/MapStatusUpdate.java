// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MapStatusUpdate: a change of the camera, applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
