/*
 * Holds the gesture switches in one of two modes fixed at construction. With a MapUiSettings
 * delegate, every get and set goes to the engine and the local booleans are never read. Without
 * one, the two booleans are the whole state and both start true.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapUiSettings;

/**
 * Which gestures the map answers. An engine's settings (MapUiSettings) get every call; the
 * built-in MapView's settings keep their own switches.
 */
public final class UiSettings {

    /**
     * Null from the no-argument constructor; because it is final, the mode chosen here lasts for
     * the object's life.
     */
    private final MapUiSettings delegate;
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public UiSettings() {
        this.delegate = null;
    }

    public UiSettings(MapUiSettings delegate) {
        this.delegate = delegate;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setZoomGesturesEnabled(enabled);
        } else {
            // A value set while a delegate exists never lands here, so nothing set in one mode
            // carries into the other.
            this.zoomGesturesEnabled = enabled;
        }
    }

    public boolean isZoomGesturesEnabled() {
        return delegate != null ? delegate.isZoomGesturesEnabled() : zoomGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setScrollGesturesEnabled(enabled);
        } else {
            this.scrollGesturesEnabled = enabled;
        }
    }

    public boolean isScrollGesturesEnabled() {
        return delegate != null ? delegate.isScrollGesturesEnabled() : scrollGesturesEnabled;
    }
}
