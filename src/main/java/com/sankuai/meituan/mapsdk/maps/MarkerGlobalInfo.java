/*
 * Maps each engine marker to the IMarker that wraps it, so engine callbacks can be turned back
 * into SDK Marker objects; it also holds the map's info window adapter. An entry lives from
 * addMarker until removeMarker.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-map registry from an engine's own markers (T) to their IMarker adapters, and the info
 * window adapter the map's markers use.
 */
public class MarkerGlobalInfo<T> {

    /**
     * ConcurrentHashMap refuses null keys and values, which is why add, remove and lookup check
     * for null first.
     */
    private final Map<T, IMarker> markers = new ConcurrentHashMap<>();
    private MTMap.InfoWindowAdapter infoWindowAdapter;

    public void addMarker(T platformMarker, IMarker marker) {
        if (platformMarker != null && marker != null) {
            markers.put(platformMarker, marker);
        }
    }

    public void removeMarker(T platformMarker) {
        if (platformMarker != null) {
            markers.remove(platformMarker);
        }
    }

    /** The adapter of an engine marker; null when it is not registered. */
    public IMarker toIMarker(T platformMarker) {
        return platformMarker == null ? null : markers.get(platformMarker);
    }

    /** The SDK marker for an engine marker; null when it is not registered. */
    public Marker toMTMarker(T platformMarker) {
        IMarker marker = toIMarker(platformMarker);
        // Returns a new Marker wrapper around the registered adapter on every call.
        return marker == null ? null : new Marker(marker);
    }

    /** The adapter behind an SDK marker; null for none. */
    public IMarker getMarkerDelegate(Marker marker) {
        // Does not consult the registry; it asks the Marker for its adapter.
        return marker == null ? null : marker.getIMarker();
    }

    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }
}
