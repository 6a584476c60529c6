/*
 * Holds a MapView and its BaiduMap, set through setMapView, and remembers the last place shown so
 * the back button can return to it. Every method does nothing while no map is set. onDestroy
 * clears both references, so calls after it are ignored. resume, pause and destroy are aliases for
 * the on* methods, which forward to the view.
 */
package com.calrevex.util;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrevex.R;

/**
 * Drives the Baidu map view of a venue page: shows the venue with a marker, turns the
 * my-location layer on or off, moves back to the venue from a button, and passes the screen's
 * lifecycle on to the map view.
 */
public class BaiduMapController {
    private static final float VENUE_ZOOM = 16f;

    private final Context context;
    private MapView mapView;
    private BaiduMap map;
    /**
     * The last place passed to showLocation; null until then, so the back button does nothing
     * before the first show.
     */
    private LatLng shown;

    public BaiduMapController(Context context) {
        this.context = context;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        // A null view clears the map too, turning every map call into a no-op.
        this.map = mapView == null ? null : mapView.getMap();
    }

    /** A tap on the view moves the map back to the place shown. */
    public void setBackButton(View backButton) {
        if (backButton == null) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the button targets the latest place shown and the current
                // map, even if they change after setBackButton.
                if (map != null && shown != null) {
                    map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(shown, VENUE_ZOOM));
                }
            }
        });
    }

    public void setLocationEnabled(boolean enabled) {
        if (map != null) {
            map.setMyLocationEnabled(enabled);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        setLocationEnabled(enabled);
    }

    /** Centres the map on the place (BD-09 latitude, longitude), with a marker when asked. */
    public void showLocation(Double lat, Double lng, boolean withMarker) {
        if (map == null || lat == null || lng == null) {
            return;
        }
        shown = new LatLng(lat, lng);
        if (withMarker) {
            // Markers are added and never removed, so repeated calls with withMarker leave one
            // marker per call.
            map.addOverlay(new MarkerOptions().position(shown)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.da_marker_red)));
        }
        // setMapStatus jumps without animation, unlike the back button's animateMapStatus.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(shown, VENUE_ZOOM));
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
            map = null;
        }
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void destroy() {
        onDestroy();
    }
}
