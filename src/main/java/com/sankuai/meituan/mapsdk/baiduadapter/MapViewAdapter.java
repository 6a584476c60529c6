package com.sankuai.meituan.mapsdk.baiduadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnDrawFrameCostListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnReusedMapFirstRenderFinishListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;

/**
 * Forwards IMapView lifecycle calls to the Baidu wrapper. Callbacks with no Baidu counterpart are
 * no-ops.
 */
public class MapViewAdapter implements IMapView {
    public Context context;
    public BaiduMapViewWrapper wrapper;

    public MapViewAdapter(Context context, BaiduMapViewWrapper wrapper) {
        this.context = context;
        this.wrapper = wrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle forwarding tolerates a null wrapper.
        if (wrapper != null) {
            wrapper.onCreate2(context, savedInstanceState);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

        if (wrapper != null) {
            wrapper.resume();
        }
    }

    @Override
    public void onPause() {
        if (wrapper != null) {
            wrapper.pause();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void onSurfaceChanged(Object gl10, int width, int height) {

    }

    @Override
    public void onDestroy() {

        // Errors from destroying the Baidu view are printed and swallowed so host teardown
        // continues.
        try {
            if (wrapper != null) {
                wrapper.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This method, setMapCustomEnable and setVisibility require a non-null wrapper.
        wrapper.saveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always returns false, so touch events are never consumed here.
        return false;
    }

    @Override
    public void setZoomMode(ZoomMode tencentZoom) {

    }

    @Override
    public void setCustomMapStylePath(String customMapStylePath) {

    }

    @Override
    public void setMapCustomEnable(boolean enable) {
        wrapper.setMapCustomStyleEnable2(enable);
    }

    @Override
    public void setVisibility(int visibility) {
        wrapper.setVisibility(visibility);
    }

    @Override
    public void setOnDrawFrameCostListener(OnDrawFrameCostListener listener) {

    }

    @Override
    public void setOnReusedMapFirstRenderFinishListener(OnReusedMapFirstRenderFinishListener listener) {

    }
}
