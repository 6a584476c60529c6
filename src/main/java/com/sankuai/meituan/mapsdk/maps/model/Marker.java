/*
 * A host-facing marker that works in one of two modes, fixed by which constructor ran. An engine
 * marker forwards each call to its IMarker. A MapView marker keeps position, visibility and the
 * removed flag itself, and reads icon and info-window settings from its MarkerOptions.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;

/**
 * A marker on the map. One made by an engine adapter forwards to its IMarker; one added to the
 * built-in MapView keeps its own state (options, position, visibility).
 */
public final class Marker {

    private final IMarker delegate;
    private final MarkerOptions options;
    private LatLng position;
    private boolean visible = true;
    /**
     * Set by remove in both modes and never cleared again; the local-mode isVisible also reads it.
     */
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.delegate = null;
        this.options = options;
        // The options must not be null, or this line throws.
        this.position = options.getPosition();
    }

    public Marker(IMarker delegate) {
        this.delegate = delegate;
        // Options stay null in engine mode; getIcon and isInfoWindowEnable never read them then,
        // because the delegate answers.
        this.options = null;
    }

    /** The engine's marker behind this one; null for a MapView marker. */
    public IMarker getIMarker() {
        return delegate;
    }

    public LatLng getPosition() {
        return delegate != null ? delegate.getPosition() : position;
    }

    public void setPosition(LatLng position) {
        if (delegate != null) {
            delegate.setPosition(position);
        } else {
            this.position = position;
        }
    }

    public BitmapDescriptor getIcon() {
        return delegate != null ? delegate.getIcon() : options.getIcon();
    }

    public boolean isVisible() {
        // In local mode a removed marker reads as invisible even if visible is still true.
        return delegate != null ? delegate.isVisible() : visible && !removed;
    }

    public void setVisible(boolean visible) {
        if (delegate != null) {
            delegate.setVisible(visible);
        } else {
            this.visible = visible;
        }
    }

    public boolean isInfoWindowEnable() {
        return delegate != null ? delegate.isInfoWindowEnable() : options.isInfoWindowEnable();
    }

    /** Shows the info window again with the current title and snippet (engine markers only). */
    public void refreshInfoWindow() {
        if (delegate != null) {
            delegate.refreshInfoWindow();
        }
    }

    public void remove() {
        // The flag is set before forwarding, so isRemoved is true even if the engine's remove
        // throws.
        removed = true;
        if (delegate != null) {
            delegate.remove();
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Two wrappers of the same engine marker are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Local-mode markers equal only themselves, through the this == o check above, which
        // matches their identity hash.
        if (!(o instanceof Marker) || delegate == null) {
            return false;
        }
        // Engine markers defer to IMarker.equals, so two wrappers of one delegate are equal and
        // hash alike.
        return delegate.equals(((Marker) o).delegate);
    }

    @Override
    public int hashCode() {
        return delegate != null ? delegate.hashCode() : System.identityHashCode(this);
    }
}
