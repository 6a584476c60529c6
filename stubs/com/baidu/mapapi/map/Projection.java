// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// Projection: converts between map coordinates and screen pixels (Web Mercator, 256-pixel tiles).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static Point toPixels(LatLng p, float zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double x = (p.longitude + 180) / 360 * scale;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static LatLng fromPixels(double x, double y, float zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double lng = x / scale * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /**
     * Only the target and zoom of the map status are used, on plain Web Mercator, so unlike the
     * SDK, whose projection follows the engine's own coordinates and its rotated, tilted view,
     * rotation and overlook play no part here.
     */
    public Point toScreenLocation(LatLng location) {
        MapStatus s = map.getMapStatus();
        Point c = toPixels(s.target, s.zoom);
        Point p = toPixels(location, s.zoom);
        return new Point(p.x - c.x + map.width() / 2, p.y - c.y + map.height() / 2);
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        Point c = toPixels(s.target, s.zoom);
        return fromPixels(c.x + point.x - map.width() / 2.0, c.y + point.y - map.height() / 2.0, s.zoom);
    }

    /** Metres a distance of meters covers in pixels at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        double metersPerPixel = 156543.03392 / Math.pow(2, map.getMapStatus().zoom);
        return (float) (meters / metersPerPixel);
    }
}
