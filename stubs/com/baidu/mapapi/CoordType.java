// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// CoordType: the coordinate system the SDK takes and gives.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
