/*
 * Tracks a single selected IMarker. Every change goes through changeSelection, which flips the
 * markers' select flags and tells the listener.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

/**
 * Keeps at most one marker selected: a tap on a marker selects it (and unselects the one before);
 * a tap or long press on the map, a polyline or a polygon unselects. The listener hears each
 * change.
 */
public class MarkerSelectHelper {

    private IMarker selected;
    private MTMap.OnMarkerSelectChangeListener listener;

    public void setOnOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) {
        this.listener = listener;
    }

    /** Registers a new marker; one added as selected takes the selection. */
    public void addMarker(IMarker marker, boolean select) {
        // A marker added unselected leaves the current selection alone.
        if (marker != null && select) {
            changeSelection(marker);
        }
    }

    public void onMarkerClick(IMarker marker) {
        // Tapping the marker that is already selected changes nothing, so a tap never unselects.
        if (marker != null && marker != selected) {
            changeSelection(marker);
        }
    }

    public void onMapClick() {
        changeSelection(null);
    }

    public void onMapLongClick() {
        changeSelection(null);
    }

    public void onPolylineClick() {
        changeSelection(null);
    }

    public void onPolygonClick() {
        changeSelection(null);
    }

    public IMarker getSelectedMarker() {
        return selected;
    }

    /**
     * The same marker, including null to null, returns early so no duplicate events fire. The
     * field is updated before the callbacks, so a listener that calls getSelectedMarker already
     * sees the new one. The old marker is unselected and reported before the new one.
     */
    private void changeSelection(IMarker marker) {
        IMarker old = selected;
        if (old == marker) {
            return;
        }
        selected = marker;
        if (old != null) {
            old.setSelect(false);
            if (listener != null) {
                // Each event gets a fresh Marker wrapper around the adapter.
                listener.onSelectChange(new Marker(old), false);
            }
        }
        if (marker != null) {
            marker.setSelect(true);
            if (listener != null) {
                listener.onSelectChange(new Marker(marker), true);
            }
        }
    }
}
