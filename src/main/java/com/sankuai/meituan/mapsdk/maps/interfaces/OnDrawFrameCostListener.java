/*
 * One callback carrying a frame's draw time, registered through
 * IMapView.setOnDrawFrameCostListener.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Told how long the engine took to draw a frame. */
public interface OnDrawFrameCostListener {
    void onDrawFrameCost(long costMillis);
}
