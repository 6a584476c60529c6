package com.sankuai.meituan.mapsdk.maps.interfaces;



/** Controls and gesture switches of one engine; UiSettings forwards to it. */
public interface MapUiSettings {
    void setInertiaScaleEnabled(boolean b);
    boolean isInertiaScaleEnabled();
    boolean isScaleControlsEnabled();
    void setScaleControlsEnabled(boolean b);
    void setScaleViewPosition(int i);
    void setScaleViewPositionWithMargin(int i, int i1, int i2, int i3, int i4);
    boolean isScaleByMapCenter();
    void setGestureScaleByMapCenter(boolean b);
    void setZoomPosition(int i);
    int getZoomPosition();
    boolean isZoomControlsEnabled();
    void setZoomControlsEnabled(boolean zoomEnable);
    void setZoomControlsMargins(int i, int i1, int i2, int i3);
    boolean isCompassEnabled();
    void setCompassEnabled(boolean b);
    void setCompassPosition(int i);
    void setCompassMargins(int i, int i1, int i2, int i3);
    void setLogoEnabled(boolean b);
    boolean isLogoEnabled();
    void setLogoPosition(int i);
    void setLogoPositionWithMargin(int logoPos, int i1, int i2, int i3, int i4);
    int getLogoPosition();
    void setIndoorControlsEnabled(boolean b);
    void setIndoorControlsPosition(int i);
    void setIndoorControlsMargins(int i, int i1, int i2, int i3);
    boolean isIndoorControlsEnabled();
    void setScrollGesturesEnabled(boolean b);
    void setZoomGesturesEnabled(boolean b);
    void setTiltGesturesEnabled(boolean b);
    void setRotateGesturesEnabled(boolean b);
    boolean isScrollGesturesEnabled();
    boolean isZoomGesturesEnabled();
    boolean isTiltGesturesEnabled();
    boolean isRotateGesturesEnabled();
    void setAllGesturesEnabled(boolean b);
    boolean isAllGesturesEnabled();
}
