/*
 * One engine's entry point: the host asks it for the engine's inner view, its AbsMTMap and
 * IMapView, its map type and its cache-clear state.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.content.Context;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.AbsMTMap;

/** One map engine: makes its view, its map and its view adapter. */
public interface IMapAdapter {
    int getMapType();
    View getInnerMapView(Context context);
    AbsMTMap getMap();
    IMapView getMapView();
    boolean isApiTracking();
    int getCacheClearState(Context context);
}
