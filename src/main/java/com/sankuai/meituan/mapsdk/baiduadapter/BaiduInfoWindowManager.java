package com.sankuai.meituan.mapsdk.baiduadapter;

import com.baidu.mapapi.map.Marker;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MarkerGlobalInfo;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;

/**
 * Per-map registry from Baidu markers to their adapters. It also holds the info window click
 * listener and the one marker whose info window is shown, or null.
 */
public class BaiduInfoWindowManager extends MarkerGlobalInfo<Marker> {
    public MTMap.OnInfoWindowClickListener onInfoWindowClickListener;
    public IMarker infoWindowShownMarker = null;

    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
    }

    public boolean isMarkerClickable(com.sankuai.meituan.mapsdk.maps.model.Marker marker) {
        // A missing delegate counts as not clickable. Any delegate found must be a
        // BaiduMarkerAdapter.
        return isClickable((BaiduMarkerAdapter) getMarkerDelegate(marker));
    }

    public MTMap.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public final boolean isClickable(BaiduMarkerAdapter markerAdapter) {
        return markerAdapter != null && markerAdapter.isClickable();
    }

    public IMarker getInfoWindowShownMarker() {
        return infoWindowShownMarker;
    }

    public void setInfoWindowShownMarker(IMarker markerAdapter) {
        this.infoWindowShownMarker = markerAdapter;
    }
}
