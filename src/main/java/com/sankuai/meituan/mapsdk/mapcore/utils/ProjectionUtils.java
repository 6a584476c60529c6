/*
 * Projects positions in degrees to spherical Web Mercator meters and back.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

/** Map projections between positions (degrees) and projected meters. */
public final class ProjectionUtils {

    /** Spherical Web Mercator (EPSG:3857), earth radius 6378137 m. */
    public static final Mercator MERCATOR = new Mercator();

    private ProjectionUtils() {
    }

    public static final class Mercator {
        private static final double R = 6378137.0;
        private static final double MAX_LAT = 85.05112878;

        private Mercator() {
        }

        public PointD toPointD(LatLng latLng) {
            // The latitude is clamped so the tangent stays finite. At ±85.05112878 degrees, y
            // reaches about ±20037508 m, the same as x at ±180 degrees, which makes the projected
            // world square.
            double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latLng.latitude));
            // Longitude 180 gives x = π·6378137 ≈ 20037508.34 m, and latitude 0 gives y = 0.
            double x = Math.toRadians(latLng.longitude) * R;
            double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R;
            return new PointD(x, y);
        }

        public LatLng toLatLng(PointD point) {
            // This inverse does not clamp, so a y beyond the world edge still maps to a latitude
            // just under ±90.
            double lng = Math.toDegrees(point.x / R);
            double lat = Math.toDegrees(2 * Math.atan(Math.exp(point.y / R)) - Math.PI / 2);
            return new LatLng(lat, lng);
        }
    }
}
