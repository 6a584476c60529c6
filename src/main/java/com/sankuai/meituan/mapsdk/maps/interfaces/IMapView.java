/*
 * Sets out how the host drives an engine's map view. The host forwards its create, start, resume,
 * pause, stop, destroy, save-state and low-memory calls, along with size, surface and touch
 * events. Through it the host also picks a ZoomMode, applies a custom style file and registers
 * frame-cost and first-render listeners.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.os.Bundle;
import android.view.MotionEvent;

/** The engine's map view, driven by the host's lifecycle. */
public interface IMapView {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onSizeChanged(int w, int h, int oldw, int oldh);
    void onSurfaceChanged(Object gl10, int width, int height);
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void onLowMemory();
    boolean dispatchTouchEvent(MotionEvent ev);
    void setZoomMode(ZoomMode tencentZoom);
    void setCustomMapStylePath(String customMapStylePath);
    void setMapCustomEnable(boolean enable);
    void setVisibility(int visibility);
    void setOnDrawFrameCostListener(OnDrawFrameCostListener listener);
    void setOnReusedMapFirstRenderFinishListener(OnReusedMapFirstRenderFinishListener listener);
}
