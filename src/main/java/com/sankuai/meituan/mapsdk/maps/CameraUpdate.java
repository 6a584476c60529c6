/*
 * Turns a stored CameraUpdateMessage into a new CameraPosition without touching any view. apply
 * switches on the message type. Simple cases rebuild the camera through with, which keeps the
 * current target when none is given and always keeps the bearing. Pixel-based cases project
 * through a spherical Web Mercator world that is 256 pixels wide at zoom 0 and doubles per level:
 * worldX and worldY go from degrees to world pixels, and lngOf and latOf go back. Zoom is not
 * clamped here; the caller does that.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** A change of the map camera (made by CameraUpdateFactory), described by its message. */
public final class CameraUpdate {

    /** Pixels of the whole world at zoom 0 (Web Mercator), as the built-in MapView draws it. */
    private static final double TILE = 256.0;

    /**
     * Shared, not copied: this is the factory's message object, and its public fields stay
     * writable after this update is built.
     */
    private final CameraUpdateMessage message;

    public CameraUpdate(CameraUpdateMessage message) {
        this.message = message;
    }

    public CameraUpdateMessage getCameraUpdateMessage() {
        return message;
    }

    /** The camera after this update is applied to current (bounds are centred, zoom kept). */
    public CameraPosition apply(CameraPosition current) {
        // Width and height 0 leave no room after padding, so fit keeps the zoom and only moves the
        // target to the bounds' centre.
        return apply(current, 0, 0);
    }

    /**
     * The camera after this update is applied to current, on a view of the given size in pixels
     * (bounds are fitted into it less the padding; with no size they are only centred).
     */
    public CameraPosition apply(CameraPosition current, int width, int height) {
        CameraUpdateMessage m = message;
        // An update with no message or no type is a no-op and returns the same camera object.
        if (m == null || m.type == null) {
            return current;
        }
        switch (m.type) {
            case NEW_CAMERA_POSITION:
                return m.cameraPosition != null ? m.cameraPosition : current;
            case NEW_LATLNG:
                return with(current, m.latLng, current.zoom, current.tilt);
            case NEW_LATLNG_ZOOM:
                return with(current, m.latLng, m.zoom, current.tilt);
            case ZOOM_TO:
                return with(current, null, m.zoom, current.tilt);
            case ZOOM_IN:
                return with(current, null, current.zoom + 1, current.tilt);
            case ZOOM_OUT:
                return with(current, null, current.zoom - 1, current.tilt);
            case ZOOM_BY:
                return with(current, null, current.zoom + m.zoomAmount, current.tilt);
            case CHANGE_TILT:
                return with(current, null, current.zoom, m.tilt);
            case SCROLL_BY: {
                // Example: at zoom 1 the world is 512 pixels wide, so xPixel 128 moves the target
                // 128 / 512 × 360 = 90 degrees east; a positive yPixel moves it south.
                double scale = Math.pow(2, current.zoom);
                double x = worldX(current.target.longitude, scale) + m.xPixel;
                double y = worldY(current.target.latitude, scale) + m.yPixel;
                return with(current, new LatLng(latOf(y, scale), lngOf(x, scale)), current.zoom, current.tilt);
            }
            case NEW_LATLNG_BOUNDS:
            case NEW_LATLNG_BOUNDS_RECT:
                return fit(current, m, width, height);
            default:
                return current;
        }
    }

    private static CameraPosition with(CameraPosition c, LatLng target, float zoom, float tilt) {
        return new CameraPosition(target != null ? target : c.target, zoom, tilt, c.bearing);
    }

    private static CameraPosition fit(CameraPosition c, CameraUpdateMessage m, int width, int height) {
        LatLngBounds b = m.latLngBounds;
        if (b == null || b.southwest == null || b.northeast == null) {
            return c;
        }
        int left = m.paddingLeft;
        int right = m.paddingRight;
        int top = m.paddingTop;
        int bottom = m.paddingBottom;
        double x1 = worldX(b.southwest.longitude, 1);
        double x2 = worldX(b.northeast.longitude, 1);
        double y1 = worldY(b.northeast.latitude, 1);
        double y2 = worldY(b.southwest.latitude, 1);
        float zoom = c.zoom;
        int w = width - left - right;
        int h = height - top - bottom;
        // If there are zero or fewer pixels of room on either axis, as before layout or with
        // padding wider than the view, the current zoom is kept.
        if (w > 0 && h > 0) {
            // This is the zoom that makes the span fill the padded room. Bounds from longitude -90
            // to 90 span 64 to 192, which is 128 pixels, so a 512-pixel-wide room gives log2(512 /
            // 128) = 2. A span of zero or less falls back to 20, and the smaller of the two axes
            // wins so both fit.
            double zx = x2 - x1 > 0 ? Math.log(w / (x2 - x1)) / Math.log(2) : 20;
            double zy = y2 - y1 > 0 ? Math.log(h / (y2 - y1)) / Math.log(2) : 20;
            zoom = (float) Math.min(zx, zy);
        }
        double scale = Math.pow(2, zoom);
        // The centre of the padded area lies (left - right) / 2 and (top - bottom) / 2 pixels off
        // the view centre, so the camera target is moved the other way.
        double cx = (x1 + x2) / 2 * scale - (left - right) / 2.0;
        double cy = (y1 + y2) / 2 * scale - (top - bottom) / 2.0;
        return with(c, new LatLng(latOf(cy, scale), lngOf(cx, scale)), zoom, c.tilt);
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * TILE * scale;
    }

    private static double worldY(double lat, double scale) {
        // Latitude is clamped to ±85.0511 so s never reaches ±1, where the log would be infinite.
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * scale;
    }

    private static double lngOf(double x, double scale) {
        return x / (TILE * scale) * 360.0 - 180.0;
    }

    private static double latOf(double y, double scale) {
        double n = Math.PI - 2 * Math.PI * y / (TILE * scale);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
