/*
 * Lists one engine's control and gesture switches: scale bar, zoom buttons, compass, logo and
 * indoor control, each with enable, position and margin calls, then scroll, zoom, tilt and rotate
 * gestures with an all-gestures switch. Parameter names such as i and i1 are unnamed, so the
 * paired getter or the position argument tells what is set.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;



/** Controls and gesture switches of one engine; UiSettings forwards to it. */
public interface MapUiSettings {
    void setInertiaScaleEnabled(boolean enabled);
    boolean isInertiaScaleEnabled();
    boolean isScaleControlsEnabled();
    void setScaleControlsEnabled(boolean enabled);
    void setScaleViewPosition(int position);
    /**
     * Takes a position followed by four ints, matching setLogoPositionWithMargin.
     */
    void setScaleViewPositionWithMargin(int i, int i1, int i2, int i3, int i4);
    boolean isScaleByMapCenter();
    void setGestureScaleByMapCenter(boolean b);
    void setZoomPosition(int position);
    int getZoomPosition();
    boolean isZoomControlsEnabled();
    void setZoomControlsEnabled(boolean zoomEnable);
    void setZoomControlsMargins(int i, int i1, int i2, int i3);
    boolean isCompassEnabled();
    void setCompassEnabled(boolean enabled);
    void setCompassPosition(int position);
    void setCompassMargins(int i, int i1, int i2, int i3);
    void setLogoEnabled(boolean enabled);
    boolean isLogoEnabled();
    void setLogoPosition(int position);
    void setLogoPositionWithMargin(int logoPos, int i1, int i2, int i3, int i4);
    int getLogoPosition();
    void setIndoorControlsEnabled(boolean enabled);
    void setIndoorControlsPosition(int position);
    void setIndoorControlsMargins(int i, int i1, int i2, int i3);
    boolean isIndoorControlsEnabled();
    /**
     * Of the gesture switches, UiSettings forwards scroll and zoom, both the setters and the
     * getters.
     */
    void setScrollGesturesEnabled(boolean enabled);
    void setZoomGesturesEnabled(boolean enabled);
    void setTiltGesturesEnabled(boolean enabled);
    void setRotateGesturesEnabled(boolean enabled);
    boolean isScrollGesturesEnabled();
    boolean isZoomGesturesEnabled();
    boolean isTiltGesturesEnabled();
    boolean isRotateGesturesEnabled();
    /**
     * Sits beside the per-gesture switches and has its own getter.
     */
    void setAllGesturesEnabled(boolean enabled);
    boolean isAllGesturesEnabled();
}
