// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// LocationData: the old API's "my location" data (degrees, accuracy in metres, direction).
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float speed;
    public float direction;
    public float accuracy;
    public int satellitesNum;

    public LocationData() {
    }
}
