/*
 * A read-only view of the visible area: four corner points, far and near on the left and right,
 * and one LatLngBounds covering them.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** The four corners and bounds of the visible map area. */
public interface VisibleRegionDelegate {
    LatLng getFarLeft();
    LatLng getFarRight();
    LatLngBounds getLatLngBounds();
    LatLng getNearLeft();
    LatLng getNearRight();
}
