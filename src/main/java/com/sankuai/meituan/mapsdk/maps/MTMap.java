/*
 * Holds the state a MapView draws: the camera, zoom limits, markers, map type and UI settings,
 * plus the SDK's listener interfaces. Every camera change funnels through moveCamera. It lets the
 * CameraUpdate compute a position for the view's current size, clamps the zoom to the limits,
 * stores the result and asks the view to redraw. The view reads getCameraPosition and getMarkers
 * in onDraw and calls dispatchMarkerClick on taps.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView: its camera (clamped to the zoom limits), markers and settings.
 * Changes redraw the view.
 */
public class MTMap {

    /** Told of marker taps; true when the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told once the map has loaded. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /** Told of taps on points of interest of the base map. */
    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi mapPoi);
    }

    /** Told of taps on areas of interest of the base map (their id and name). */
    public interface OnMapAoiClickListener {
        void onMapAoiClick(String aoiId, String name, LatLng latLng);
    }

    /** Sees every touch event on the map. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Told while the camera moves and when it has stopped. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /** Makes the info window of a marker: a whole window, or just its contents (null: default). */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Told of taps on an info window, and where in it (its size and the touch point). */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    /** Told when an animated camera change finishes or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Told when a marker becomes selected or unselected. */
    public interface OnMarkerSelectChangeListener {
        void onSelectChange(Marker marker, boolean selected);
    }

    /** Given the screenshot of the map (null when none could be taken). */
    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** Told when the camera enters or leaves a building with indoor maps. */
    public interface OnIndoorStateChangeListener {
        void onIndoorStateChange(boolean inIndoor);
    }

    /**
     * Values for setMapType; the map only stores the number and rejects no other value.
     */
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final MapView view;
    /**
     * Read by MapView's gesture handling to allow panning and pinch zoom.
     */
    private final UiSettings uiSettings = new UiSettings();
    /**
     * Keeps removed markers too; getMarkers filters them out.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Default camera: zoom 10, with no tilt or bearing.
     */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90921, 116.397486), 10f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    /**
     * Package-private; MapView passes itself so that changes can call invalidate.
     */
    MTMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        this.mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMaxZoomLevel(float zoom) {
        this.maxZoom = zoom;
        // Re-applies the current zoom so the new limit takes effect at once: at zoom 18,
        // setMaxZoomLevel(15) moves the camera to 15.
        moveCamera(CameraUpdateFactory.zoomTo(camera.zoom));
    }

    public void setMinZoomLevel(float zoom) {
        // Same re-clamp as setMaxZoomLevel, raising the zoom if it is now below the minimum.
        this.minZoom = zoom;
        moveCamera(CameraUpdateFactory.zoomTo(camera.zoom));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        // Returns null and adds nothing when the options or their position are missing.
        if (options == null || options.getPosition() == null) {
            return null;
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        // Builds a fresh list in insertion order, skipping removed markers. The view draws in this
        // order, so later markers appear on top.
        List<Marker> live = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isRemoved()) {
                live.add(m);
            }
        }
        return live;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    boolean dispatchMarkerClick(Marker marker) {
        // False when no listener is set, so the tap counts as unhandled.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        // View width and height are 0 before layout, so a bounds update made then only centres the
        // camera.
        CameraPosition next = update.apply(camera, view.getWidth(), view.getHeight());
        // The max limit is applied first, then the min. If minZoom is above maxZoom, every zoom
        // ends at minZoom: limits of 10 and 5 give 10.
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        // A new CameraPosition object is made each time; tilt and bearing pass through unclamped.
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        view.invalidate();
    }

    /** Moves the camera (the view has no animation; it jumps to the end). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
}
