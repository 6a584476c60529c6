/*
 * Records overlays as the map reports them through AbsMTMap.OverlayListener, and lets callers
 * drop, test, count or clear them from one synchronized, insertion-ordered set.
 */
package com.sankuai.meituan.mapsdk.maps;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The overlays (marker, polyline, polygon adapters ...) a map has added and not yet removed. */
public class OverlayKeeper implements AbsMTMap.OverlayListener {

    /**
     * The synchronized wrapper guards single calls from different threads; the LinkedHashSet keeps
     * add order and stores a repeated add once.
     */
    private final Set<Object> overlays = Collections.synchronizedSet(new LinkedHashSet<>());

    @Override
    public void onOverlayAdded(Object overlay) {
        // LinkedHashSet would accept null, so this guard is what keeps null out of the set.
        if (overlay != null) {
            overlays.add(overlay);
        }
    }

    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    public boolean contains(Object overlay) {
        return overlays.contains(overlay);
    }

    public int size() {
        return overlays.size();
    }

    public void clear() {
        overlays.clear();
    }
}
