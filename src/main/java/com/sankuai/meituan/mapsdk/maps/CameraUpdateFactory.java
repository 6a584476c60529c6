/*
 * Static builders, one per update type. Each makes a CameraUpdateMessage of that type, fills only
 * the fields that type reads, and wraps it in a CameraUpdate whose apply interprets it later. No
 * value is checked here; a null target or bounds reaches apply, which then keeps the current
 * target or camera.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage.CameraUpdateType;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** Makes camera updates. */
public final class CameraUpdateFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.ZOOM_TO);
        m.zoom = zoom;
        return new CameraUpdate(m);
    }

    public static CameraUpdate zoomIn() {
        // Zoom in and out carry no value; apply adds or subtracts exactly one level from the
        // current zoom.
        return new CameraUpdate(new CameraUpdateMessage(CameraUpdateType.ZOOM_IN));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(new CameraUpdateMessage(CameraUpdateType.ZOOM_OUT));
    }

    public static CameraUpdate zoomBy(float amount) {
        // No focus point, so focus stays null.
        return zoomBy(amount, null);
    }

    /**
     * amount may be negative, in which case apply lowers the zoom by that many levels.
     */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.ZOOM_BY);
        m.zoomAmount = amount;
        m.focus = focus;
        return new CameraUpdate(m);
    }

    /**
     * These are pixels at the camera's zoom when applied, so the same call covers more degrees
     * when zoomed out.
     */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.SCROLL_BY);
        m.xPixel = xPixel;
        m.yPixel = yPixel;
        return new CameraUpdate(m);
    }

    public static CameraUpdate changeTilt(float tilt) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.CHANGE_TILT);
        m.tilt = tilt;
        return new CameraUpdate(m);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.NEW_LATLNG);
        m.latLng = target;
        return new CameraUpdate(m);
    }

    /**
     * Replaces target and zoom together, keeping tilt and bearing.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.NEW_LATLNG_ZOOM);
        m.latLng = target;
        m.zoom = zoom;
        return new CameraUpdate(m);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.NEW_CAMERA_POSITION);
        m.cameraPosition = position;
        return new CameraUpdate(m);
    }

    /** Fits the bounds into the view with the same padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The same padding is copied to all four sides. apply treats this type and the rect type
        // alike, so this equals newLatLngBoundsRect with four equal values.
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.NEW_LATLNG_BOUNDS);
        m.latLngBounds = bounds;
        m.paddingLeft = padding;
        m.paddingRight = padding;
        m.paddingTop = padding;
        m.paddingBottom = padding;
        return new CameraUpdate(m);
    }

    /** Fits the bounds into the view less the given padding on each side. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        CameraUpdateMessage m = new CameraUpdateMessage(CameraUpdateType.NEW_LATLNG_BOUNDS_RECT);
        m.latLngBounds = bounds;
        m.paddingLeft = paddingLeft;
        m.paddingRight = paddingRight;
        m.paddingTop = paddingTop;
        m.paddingBottom = paddingBottom;
        return new CameraUpdate(m);
    }
}
