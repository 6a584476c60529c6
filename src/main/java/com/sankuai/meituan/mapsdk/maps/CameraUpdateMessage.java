/*
 * Plain holder of public, mutable fields; each update type reads only its own subset, and unset
 * numbers stay 0. Because CameraUpdate keeps a reference, writing a field later changes what that
 * update applies.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * What a CameraUpdate asks for: its type and the values that type reads (the others stay unset).
 * Engine adapters turn it into their own camera change.
 */
public final class CameraUpdateMessage {

    public enum CameraUpdateType {
        NEW_CAMERA_POSITION,
        NEW_LATLNG,
        NEW_LATLNG_ZOOM,
        NEW_LATLNG_BOUNDS,
        NEW_LATLNG_BOUNDS_RECT,
        SCROLL_BY,
        ZOOM_BY,
        ZOOM_IN,
        ZOOM_OUT,
        ZOOM_TO,
        CHANGE_TILT
    }

    public CameraUpdateType type;
    public CameraPosition cameraPosition;
    public LatLng latLng;
    /**
     * Read by ZOOM_TO and NEW_LATLNG_ZOOM as an absolute level.
     */
    public float zoom;
    public LatLngBounds latLngBounds;
    /**
     * Pixels kept free on each side when fitting bounds; both bounds types read all four.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    /** SCROLL_BY: pixels to move right (x) and down (y). */
    public float xPixel;
    public float yPixel;
    /** ZOOM_BY: levels to add, around focus (a screen point) when set. */
    public float zoomAmount;
    public Point focus;
    /**
     * The new tilt for CHANGE_TILT, which replaces the current tilt rather than adding to it.
     */
    public float tilt;

    public CameraUpdateMessage(CameraUpdateType type) {
        this.type = type;
    }
}
