// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// InfoWindow: a view shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    View view;
    BitmapDescriptor bitmapDescriptor;
    LatLng position;
    int yOffset;
    OnInfoWindowClickListener listener;
    boolean fitDensityDpi;
    int densityDpi;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    /** Also says whether the view is scaled for the screen density, and that density. */
    public InfoWindow(View view, LatLng position, int yOffset, boolean fitDensityDpi, int densityDpi) {
        this(view, position, yOffset);
        this.fitDensityDpi = fitDensityDpi;
        this.densityDpi = densityDpi;
    }

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setView(View view) {
        this.view = view;
    }
}
