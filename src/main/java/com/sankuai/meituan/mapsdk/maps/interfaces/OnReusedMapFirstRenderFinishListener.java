/*
 * One no-argument callback, registered through IMapView.setOnReusedMapFirstRenderFinishListener.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Told when a map that reuses an engine has drawn its first frame. */
public interface OnReusedMapFirstRenderFinishListener {
    void onReusedMapFirstRenderFinish();
}
