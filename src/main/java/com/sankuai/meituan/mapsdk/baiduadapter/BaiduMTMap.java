package com.sankuai.meituan.mapsdk.baiduadapter;

import android.graphics.Point;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.sankuai.meituan.mapsdk.baiduadapter.BaiduMapConverter.CameraConverter;
import com.sankuai.meituan.mapsdk.baiduadapter.BaiduMapConverter.LatLngConverter;
import com.sankuai.meituan.mapsdk.baiduadapter.BaiduMapConverter.OverlayConverter;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.ThreadUtils;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.MTCustomRenderer;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MarkerSelectHelper;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener2;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.interfaces.ScaleCalculator;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.CustomMapStyleOptions;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HoneyCombOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HoneyCombOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RegionCoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.Text;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TileOverlay;
import com.sankuai.meituan.mapsdk.maps.model.TileOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.maps.model.WeatherEffect;
import com.sankuai.meituan.mapsdk.maps.model.WeatherType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaiduMTMap extends AbsMTMap implements BaiduMap.OnMapStatusChangeListener {

    public final BaiduMap baiduMap;
    /**
     * The copy-on-write set ignores duplicates, and iteration works on a snapshot, so listeners
     * may add or remove themselves during dispatch.
     */
    public final Set<MapGestureListener> gestureListeners = new CopyOnWriteArraySet<>();
    public final BaiduMapViewWrapper mapContainer;
    /**
     * Created at field initialization, so the detector exists before the constructor registers the
     * touch listener that feeds it.
     */
    public final GestureDetector gestureDetector = new GestureDetector(new GestureListener());
    public MarkerSelectHelper markerSelectHelper;

    /**
     * Unlike gestureListeners, this list accepts the same listener twice, and it is then called
     * twice.
     */
    public final List<MTMap.OnMapLoadedListener> mapLoadedListeners = new CopyOnWriteArrayList<>();

    /**
     * volatile so a value written in the load callback is visible to other threads, such as the
     * one running onMapDestroy.
     */
    public volatile boolean mapLoaded = false;

    //控制infoWindow
    public BaiduInfoWindowManager markerManager = new BaiduInfoWindowManager();

    /**
     * Used for every coordinate conversion to and from Baidu. It stays null until
     * setCoordinateType is called.
     */
    public RegionCoordinateType coordinateType;
    public Projection projection;

    public UiSettings uiSettings;

    public MTMap.OnMapLoadedListener mapLoadedListener;
    public MTMap.OnMapLongClickListener mapLongClickListener;
    public MTMap.OnMapClickListener mapClickListener;
    public MTMap.OnMapPoiClickListener poiClickListener;
    public MTMap.OnMapTouchListener touchListener;
    public MTMap.OnMarkerClickListener markerClickListener = null;
    /**
     * Adjusts every CameraUpdate before conversion in moveCamera and animateCamera.
     */
    public final MapCenterHelper cameraConverter;

    public BaiduMTMap(BaiduMapViewWrapper mapView, BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        this.mapContainer = mapView;
        this.markerSelectHelper = new MarkerSelectHelper();
        markerIcon = BitmapDescriptorFactory.defaultMarker();
        // With a null baiduMap no callbacks are registered, and the map never reports load,
        // clicks, touches or camera changes.
        if (this.baiduMap != null) {
            this.baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // The load-time report is sent only once per instance, guarded by mapLoaded.
                    // The listeners below are notified on every load callback Baidu delivers.
                    if (!mapLoaded && mapContainer != null) {
                        Map<String, Object> customParams = new ArrayMap<>();
                        customParams.put("map_will_load", -1L);
                        customParams.put("map_first_render_count", 0L);
                        customParams.put("map_finish_load", -1L);
                        customParams.put("style_url", "");
                        customParams.put("style_cached", 0);
                        // The custom parameters are the same fixed values on every report.
                        reportMapLoadTime(2, customParams);
                        mapLoaded = true;
                    }
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }

                    for (MTMap.OnMapLoadedListener listener : mapLoadedListeners) {
                        listener.onMapLoaded();
                    }
                }
            });

            this.baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(com.baidu.mapapi.model.LatLng latLng) {
                    if (BaiduMTMap.this.mapLongClickListener != null) {
                        BaiduMTMap.this.mapLongClickListener.onMapLongClick(
                                LatLngConverter.toSdkLatLng(latLng, coordinateType));
                    }
                    // Selection is updated after the user listener, whether or not one is set.
                    markerSelectHelper.onMapLongClick();
                }
            });

            this.baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
                    if (BaiduMTMap.this.mapClickListener != null) {
                        // A null Baidu position is passed on as null instead of being converted.
                        BaiduMTMap.this.mapClickListener.onMapClick(latLng == null ? null : LatLngConverter.toSdkLatLng(latLng, coordinateType));
                    }
                    markerSelectHelper.onMapClick();
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    if (BaiduMTMap.this.poiClickListener != null) {
                        BaiduMTMap.this.poiClickListener.onMapPoiClick(
                                mapPoi == null ? null : new com.sankuai.meituan.mapsdk.maps.model.MapPoi(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude, mapPoi.getName()));
                    }
                    // A POI click counts as a map click for marker selection.
                    markerSelectHelper.onMapClick();
                }
            });

            this.baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (touchListener != null) {
                        touchListener.onTouch(motionEvent);
                    }

                    // onUp is sent before the event reaches the GestureDetector. On the same
                    // ACTION_UP, gesture listeners get onUp before any onFling the detector
                    // raises.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && gestureListeners != null && !gestureListeners.isEmpty()) {
                        for (MapGestureListener gestureListener : gestureListeners) {
                            gestureListener.onUp(motionEvent.getX(), motionEvent.getY());
                        }
                    }

                    // Every touch is fed to the detector. Its callbacks set gestureState to 1,
                    // which later marks camera changes as user driven.
                    gestureDetector.onTouchEvent(motionEvent);
                }
            });

            this.baiduMap.setOnMapStatusChangeListener(this);
            this.baiduMap.setOnMarkerClickListener(baiduMarkerClickListener);
        }
        // The helper is built from the map view's parent. Unlike baiduMap, mapView is used
        // unconditionally, so it must not be null.
        cameraConverter = new MapCenterHelper((View) mapView.getView().getParent());
        cameraConverter.setMap(this);
    }

    @Override
    public void addMapGestureListener(MapGestureListener listener) {
        if (listener == null) {
            return;
        }

        // A listener is registered at most once, and null is ignored.
        if (!gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    @Override
    public Marker addMarker(@NonNull MarkerOptions markerOptions) {
        try {
            // A missing icon is filled in on the caller's options object with the default marker
            // icon set in the constructor.
            if (markerOptions.getIcon() == null) {
                markerOptions.icon(markerIcon);
            }
            com.baidu.mapapi.map.MarkerOptions baiduMarkerOptions = BaiduMarkerAdapter.toBaiduMarkerOptions(markerOptions, coordinateType);
            // A null overlay from Baidu, or any exception, makes this return null.
            com.baidu.mapapi.map.Marker addedMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(baiduMarkerOptions);
            if (addedMarker != null) {
                BaiduMarkerAdapter baiduMarker = new BaiduMarkerAdapter(addedMarker, markerOptions, this, mapContainer.getContext(), mapContainer.getView());
                // The overlay listener sees the adapter before selection is registered and before
                // it is wrapped in a Marker.
                if (overlayListener != null) {
                    overlayListener.onOverlayAdded(baiduMarker);
                }
                // isSelect decides whether the marker starts out selected.
                markerSelectHelper.addMarker(baiduMarker, markerOptions.isSelect());
                return new Marker(baiduMarker);
            }
        } catch (Exception e) {
            MapLogger.logException(e);
        }

        return null;
    }

    @Override
    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    @Override
    public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        // null is ignored, but the same listener may be added repeatedly.
        if (listener == null) {
            return;
        }
        mapLoadedListeners.add(listener);
    }

    @Override
    public Polygon addPolygon(@NonNull PolygonOptions polygonOptions) {
        if (polygonOptions == null) {
            return null;
        }

        try {
            com.baidu.mapapi.map.PolygonOptions baiduPolygonOptions = OverlayConverter.toBaiduPolygonOptions(polygonOptions, coordinateType);
            com.baidu.mapapi.map.Polygon baiduPolygon = (com.baidu.mapapi.map.Polygon) baiduMap.addOverlay(baiduPolygonOptions);
            if (baiduPolygon == null) {
                MapLogger.debug("mtmap_polygon_create_null");
                return null;
            }
            BaiduPolygonAdapter polygonAdapter = new BaiduPolygonAdapter(baiduPolygon, this);
            // Stroke width is applied through the adapter once the Baidu polygon exists.
            polygonAdapter.setStrokeWidth(polygonOptions.getStrokeWidth());
            if (overlayListener != null) {
                overlayListener.onOverlayAdded(polygonAdapter);
            }
            return new Polygon(polygonAdapter);
        } catch (Exception e) {
            MapLogger.logException(e);
            return null;
        }
    }

    @Override
    public Polyline addPolyline(@NonNull PolylineOptions polylineOptions) {
        if (polylineOptions == null) {
            return null;
        }

        try {
            com.baidu.mapapi.map.PolylineOptions baiduPolylineOptions = OverlayConverter.toBaiduPolylineOptions(polylineOptions, coordinateType);
            com.baidu.mapapi.map.Polyline baiduPolyline = (com.baidu.mapapi.map.Polyline) baiduMap.addOverlay(baiduPolylineOptions);
            if (baiduPolyline == null) {
                MapLogger.debug("mtmap_polyline_create_null");
                return null;
            }
            BaiduPolylineAdapter polylineAdapter = new BaiduPolylineAdapter(baiduPolyline, polylineOptions, this);
            if (overlayListener != null) {
                overlayListener.onOverlayAdded(polylineAdapter);
            }
            return new Polyline(polylineAdapter);
        } catch (Exception e) {
            MapLogger.logException(e);
            return null;
        }
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate) {
        // Uses a default animation duration of 500 ms and no callback.
        animateCamera(cameraUpdate, 500, null);
    }

    @Override
    public void clear() {
        super.clear();
        // Base class state is cleared before the Baidu overlays are removed.
        this.baiduMap.clear();
    }

    @Override
    public void clearMapCache() {
        this.baiduMap.cleanCache(1);
    }

    @Override
    public void enableMultipleInfowindow(boolean enable) {
        setMultiInfoWindowEnabled(enable);
    }

    @Override
    public List<LatLng> getBounderPoints(Marker marker) {
        return new ArrayList<>(0);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return CameraConverter.toCameraPosition(baiduMap.getMapStatus(), coordinateType);
    }

    // Gesture activity is not tracked by this adapter.
    public final void setGestureActive(boolean isActive) {
    }

    @Override
    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return markerManager.getInfoWindowAdapter();
    }

    @Override
    public LatLng getMapCenter() {
        return CameraConverter.toTargetLatLng(baiduMap.getMapStatus(), coordinateType);
    }

    @Override
    public int getMapType() {
        return baiduMap.getMapType();
    }

    @Override
    public float getMaxZoomLevel() {
        return baiduMap.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return baiduMap.getMinZoomLevel();
    }

    @Override
    public Projection getProjection() {

        // && binds tighter than ||, so the projection is rebuilt when none is cached or when the
        // cached wrapper's Baidu projection is null. The cast assumes the cached IProjection is
        // always a BaiduProjectionAdapter. A wrapper built around a null Baidu projection is still
        // stored, so the next call tries again.
        if (projection == null || projection != null && projection.getIProjection() != null && ((BaiduProjectionAdapter) projection.getIProjection()).getProjection() == null) {
            if (baiduMap.getProjection() == null) {
                MapLogger.debug("mtmap_projection_null");
            }
            projection = new Projection(
                    new BaiduProjectionAdapter(
                            baiduMap.getProjection(), mapContainer, coordinateType));
        }

        return projection;
    }

    @Override
    public float getScalePerPixel() {
        if (baiduMap != null && baiduMap.getProjection() != null) {
            // metersToEquatorPixels(1) is the pixel length of one meter, so its reciprocal is
            // meters per pixel. For example, 0.25 px per meter gives 4. A result of 0 gives
            // Infinity, not an exception, because this is float division.
            return 1 / baiduMap.getProjection().metersToEquatorPixels(1);
        }
        // Returns 0 when there is no map or no projection yet.
        return 0;
    }

    @Override
    public UiSettings getUiSettings() {
        // Created on first use. If mapContainer is null this returns null, and creation is tried
        // again on the next call.
        if (uiSettings == null) {
            if (mapContainer != null) {
                uiSettings = new UiSettings(new BaiduUiSettingsAdapter(mapContainer));
            }
        }
        return uiSettings;
    }

    @Override
    public float getZoomLevel() {
        MapStatus status = baiduMap.getMapStatus();
        if (status != null) {
            return status.zoom;
        }
        // Returns 0 instead of throwing when Baidu has no map status.
        MapLogger.error("BaiduMTMap getZoomLevel() error: BaiduMap.getMapStatus() == null");
        return 0f;
    }

    @Override
    public boolean isTrafficEnabled() {
        return baiduMap.isTrafficEnabled();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }

        if (cameraConverter != null) {
            // The caller's update is replaced by the helper's adjusted one, built from its
            // message.
            update = cameraConverter.adjustCameraUpdate(update.getCameraUpdateMessage());
        }

        MapStatusUpdate statusUpdate = convertCameraUpdate(update);
        if (statusUpdate == null) {
            return;
        }

        // gestureState 2 marks a camera change made by code. It is set before the status change so
        // that the posted camera callbacks report false for the gesture flag, since they test
        // gestureState == 1. onMapStatusChangeFinish later resets it to 0.
        setGestureActive(false);
        setGestureState(2);
        try {
            // Exceptions from Baidu are dropped without logging. The gesture state stays 2 until a
            // status-change finish callback resets it.
            baiduMap.setMapStatus(statusUpdate);
        } catch (Exception ignore) {
        }
    }

    /**
     * Markers unknown to markerManager return false. Non-clickable markers still update selection
     * but skip the info window and the user listener. For clickable ones, the info window is
     * refreshed first, then selection, then the listener's result is returned to Baidu. The field
     * is not final because onMapDestroy nulls it.
     */
    public BaiduMap.OnMarkerClickListener baiduMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {
            if (marker == null) {
                MapLogger.warn("BaiduMap.OnMarkerClickListener.onMarkerClick with null marker");
                return false;
            }
            Marker mtMarker = markerManager.toMTMarker(marker);
            if (mtMarker == null) {
                return false;
            }
            if (!markerManager.isMarkerClickable(mtMarker)) {
                markerSelectHelper.onMarkerClick(markerManager.toIMarker(marker));
                return false;
            } else {
                if (mtMarker.isInfoWindowEnable()) {
                    mtMarker.refreshInfoWindow();
                }
                markerSelectHelper.onMarkerClick(markerManager.toIMarker(marker));
            }
            boolean result = false;
            if (markerClickListener != null) {
                result = markerClickListener.onMarkerClick(mtMarker);
            }
            return result;
        }
    };

    @Override
    public void onMapStatusChange(final MapStatus mapStatus) {
        // Listeners run later through ThreadUtils.post, not inside Baidu's callback. gestureState,
        // gestureType and coordinateType are read when the runnable runs, not when the status
        // changed. Only mapStatus is captured.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final CameraPosition cameraPosition = CameraConverter.toCameraPosition(mapStatus, coordinateType);
                if (cameraChangeListener != null) {
                    // The Extra check comes first, so a listener implementing both extra
                    // interfaces gets only the two-argument form. The gesture flag is true only
                    // while gestureState is 1, meaning a touch gesture drives the change.
                    if (cameraChangeListener instanceof OnCameraChangeExtraListener) {
                        ((OnCameraChangeExtraListener) cameraChangeListener).onCameraChange(cameraPosition, gestureState == 1);
                    } else if (cameraChangeListener instanceof OnCameraChangeExtraListener2) {
                        ((OnCameraChangeExtraListener2) cameraChangeListener).onCameraChange(cameraPosition, gestureState == 1, gestureType);
                    } else {
                        cameraChangeListener.onCameraChange(cameraPosition);
                    }
                }

                // cameraListeners is nulled in onMapDestroy. A runnable posted before destroy may
                // run afterwards, so this null check is required.
                if (cameraListeners != null && !cameraListeners.isEmpty()) {
                    for (MTMap.OnCameraChangeListener listener : cameraListeners) {
                        if (listener instanceof OnCameraChangeExtraListener) {
                            ((OnCameraChangeExtraListener) listener).onCameraChange(cameraPosition, gestureState == 1);
                        } else if (listener instanceof OnCameraChangeExtraListener2) {
                            ((OnCameraChangeExtraListener2) listener).onCameraChange(cameraPosition, gestureState == 1, gestureType);
                        } else {
                            listener.onCameraChange(cameraPosition);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onMapStatusChangeFinish(final MapStatus mapStatus) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final CameraPosition cameraPosition = CameraConverter.toCameraPosition(mapStatus, coordinateType);

                if (cameraChangeListener != null) {
                    if (cameraChangeListener instanceof OnCameraChangeExtraListener) {
                        ((OnCameraChangeExtraListener) cameraChangeListener).onCameraChangeFinish(cameraPosition, gestureState == 1);
                    } else if (cameraChangeListener instanceof OnCameraChangeExtraListener2) {
                        ((OnCameraChangeExtraListener2) cameraChangeListener).onCameraChangeFinish(cameraPosition, gestureState == 1, gestureType);
                    } else {
                        cameraChangeListener.onCameraChangeFinish(cameraPosition);
                    }
                }

                // Same null guard as in onMapStatusChange. This runnable may run after
                // onMapDestroy.
                if (cameraListeners != null && !cameraListeners.isEmpty()) {
                    for (MTMap.OnCameraChangeListener listener : cameraListeners) {
                        if (listener instanceof OnCameraChangeExtraListener) {
                            ((OnCameraChangeExtraListener) listener).onCameraChangeFinish(cameraPosition, gestureState == 1);
                        } else if (listener instanceof OnCameraChangeExtraListener2) {
                            ((OnCameraChangeExtraListener2) listener).onCameraChangeFinish(cameraPosition, gestureState == 1, gestureType);
                        } else {
                            listener.onCameraChangeFinish(cameraPosition);
                        }
                    }
                }
                // Reset after every listener has run, so all of them see the gesture state of the
                // change that just finished.
                setGestureState(0);
            }
        });

    }

    @Override
    public void removeMapGestureListener(MapGestureListener listener) {
        if (listener == null) {
            return;
        }

        gestureListeners.remove(listener);
    }

    @Override
    public void setCameraCenterProportion(float vScale, float hScale) {
        Projection projection = getProjection();
        if (projection == null || projection.getIProjection() == null) {
            return;
        }

        // The two values are used as pixel distances from the right and bottom edges, truncated
        // toward zero. The map point under that screen spot becomes the new center. For example, a
        // 1080x1920 view with 200.7 and 300.2 gives point (880, 1620).
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(
                projection.fromScreenLocation(
                        new Point(mapContainer.getWidth() - (int) vScale, mapContainer.getHeight() - (int) hScale)));

        animateCamera(cameraUpdate);
    }

    @Override
    public void setInfoWindowAdapter(final MTMap.InfoWindowAdapter adapter) {
        if (adapter == null) {
            return;
        }
        markerManager.setInfoWindowAdapter(adapter);
    }

    @Override
    public void setMapCustomEnable(boolean enable) {
        mapContainer.setMapCustomStyleEnable2(enable);
    }

    @Override
    public void setMapGestureListener(MapGestureListener listener) {
        addMapGestureListener(listener);
    }

    @Override
    public void setMapType(int type) {

        // Type 4 turns traffic on, and every other type turns it off. Only types 1 and 2 change
        // the base map, so type 4 keeps the current base map.
        if (type == 4) {
            baiduMap.setTrafficEnabled(true);
        } else {
            baiduMap.setTrafficEnabled(false);
        }

        if (type == 1) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        } else if (type == 2) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(final MTMap.OnInfoWindowClickListener listener) {
        markerManager.setOnInfoWindowClickListener(listener);
    }

    @Override
    public void setOnMapClickListener(final MTMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(final MTMap.OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    @Override
    public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener) {
        poiClickListener = listener;
    }

    @Override
    public void setOnMapRenderCallback(final MTMap.OnMapRenderCallback callback) {
        // Each call replaces the previous Baidu render callback. Gesture listeners get
        // onMapRenderFinished even when callback is null.
        baiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
            @Override
            public void onMapRenderFinished() {
                if (callback != null) {
                    callback.onMapRenderFinished();
                }

                if (gestureListeners != null && !gestureListeners.isEmpty()) {
                    for (MapGestureListener l : gestureListeners) {
                        l.onMapRenderFinished();
                    }
                }
            }
        });
    }

    @Override
    public void setOnMapTouchListener(MTMap.OnMapTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    @Override
    public void setOnMarkerDragListener(final MTMap.OnMarkerDragListener listener) {
        // null detaches the Baidu drag listener entirely.
        if (listener == null) {
            baiduMap.setOnMarkerDragListener(null);
            return;
        }
        // 设置标注拖拽监听
        baiduMap.setOnMarkerDragListener(new com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(com.baidu.mapapi.map.Marker marker) {
                listener.onMarkerDrag(markerManager.toMTMarker(marker));
                // The cast assumes markerManager hands out BaiduMarkerAdapter instances. A shown
                // info window is redisplayed on each drag step so it follows the marker.
                BaiduMarkerAdapter markerAdapter = (BaiduMarkerAdapter) markerManager.toIMarker(marker);
                if (markerAdapter != null && markerAdapter.isInfoWindowShown()) {
                    markerAdapter.updateInfoWindow();
                }
            }

            public void onMarkerDragEnd(com.baidu.mapapi.map.Marker marker) {
                listener.onMarkerDragEnd(markerManager.toMTMarker(marker));
            }

            public void onMarkerDragStart(com.baidu.mapapi.map.Marker marker) {
                listener.onMarkerDragStart(markerManager.toMTMarker(marker));
            }
        });
    }

    @Override
    public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) {
        markerSelectHelper.setOnOnMarkerSelectChangeListener(listener);
    }

    @Override
    public void setPointToCenter(int x, int y) {
        Projection projection = getProjection();
        if (projection == null || projection.getIProjection() == null) {
            return;
        }

        // The point is measured from the right and bottom edges. For example, a 1080x1920 view
        // with x 540 and y 960 gives (540, 960), which is already the view center.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(
                projection.fromScreenLocation(
                        new Point(mapContainer.getWidth() - x, mapContainer.getHeight() - y)));

        animateCamera(cameraUpdate);
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        baiduMap.setTrafficEnabled(enable);
    }

    @Override
    public void show3dBuilding(boolean enable) {
        baiduMap.setBuildingsEnabled(enable);
    }

    @Override
    public void stopAnimation() {
        MapLogger.error("BaiduMTMap stopAnimation() 百度地图不支持此操作。");
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, MTMap.CancelableCallback cancelableCallback) {
        animateCamera(cameraUpdate, 500, null);
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long durationMs, MTMap.CancelableCallback cancelableCallback) {
        if (cameraUpdate == null) {
            return;
        }

        try {
            if (this.cameraConverter != null) {
                // The update is replaced by the helper's adjusted version before conversion, the
                // same as in moveCamera.
                cameraUpdate = cameraConverter.adjustCameraUpdate(cameraUpdate.getCameraUpdateMessage());
            }

            MapStatusUpdate statusUpdate = convertCameraUpdate(cameraUpdate);
            if (statusUpdate == null) {
                return;
            }

            setGestureActive(false);
            // Marks this as a code-driven camera change before the animation starts, for the same
            // reason as in moveCamera.
            setGestureState(2);
            baiduMap.animateMapStatus(statusUpdate, (int) durationMs);
            MapLogger.warn("BaiduMTMap animateCamera(CameraUpdate, long, CancelableCallback) 使用百度地图时，会忽略CancelableCallback参数,并且使用int类型的durationMs");
        } catch (Exception e) {
            MapLogger.logException(e);
        }

    }

    @Override
    public void onMapDestroy() {
        // The base class is torn down first, then every Baidu callback and stored listener is
        // detached, so no callback reaches this object afterwards.
        super.onMapDestroy();
        MapLogger.debug("destroy");
        MapLogger.debug("mapLoaded called :" + mapLoaded);
        if (baiduMap != null) {
            this.baiduMap.setOnMapLoadedCallback(null);
            this.baiduMap.setOnMapStatusChangeListener(null);
            this.cameraChangeListener = null;
            if (this.cameraListeners != null) {
                // After this, cameraListeners is null. Any later use must check for null, as the
                // posted camera callbacks do.
                this.cameraListeners.clear();
                this.cameraListeners = null;
            }
            // The listener must be removed while the field still holds it. Once nulled, the
            // reference needed for removal is gone.
            this.baiduMap.removeMarkerClickListener(baiduMarkerClickListener);
            this.baiduMarkerClickListener = null;
            this.baiduMap.setOnMarkerClickListener(null);
            this.markerClickListener = null;
            this.baiduMap.setOnMapClickListener(null);
            this.mapClickListener = null;
            this.poiClickListener = null;
            this.baiduMap.setOnMapLongClickListener(null);
            this.mapLongClickListener = null;
            this.baiduMap.setOnMapTouchListener(null);
            this.touchListener = null;
        }

        this.mapLoadedListener = null;
        if (this.mapLoadedListeners != null) {
            this.mapLoadedListeners.clear();
        }

        if (gestureListeners != null) {
            gestureListeners.clear();
        }

    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long durationMs, MTMap.CancelableCallback cancelableCallback, TransitionMode mode) {
        animateCamera(cameraUpdate, durationMs, cancelableCallback);
    }

    /**
     * Returns null for a null update, for any type not listed, and for CHANGE_TILT when there is
     * no camera position. Callers treat null as nothing to do.
     */
    public final MapStatusUpdate convertCameraUpdate(CameraUpdate update) {
        if (update == null) {
            return null;
        }

        CameraUpdateMessage updateMessage = update.getCameraUpdateMessage();
        switch (update.getCameraUpdateMessage().type) {
            case NEW_CAMERA_POSITION:
                return BaiduCameraUpdateFactory.newCameraPosition(updateMessage.cameraPosition,
                        coordinateType);
            case NEW_LATLNG:
                return BaiduCameraUpdateFactory.newLatLng(updateMessage.latLng, coordinateType);
            case NEW_LATLNG_ZOOM:
                return BaiduCameraUpdateFactory.newLatLngZoom(updateMessage.latLng, updateMessage.zoom, coordinateType);

            // Only paddingTop is passed, as the single padding for all sides of the bounds.
            case NEW_LATLNG_BOUNDS:
                return BaiduCameraUpdateFactory
                        .newLatLngBounds(updateMessage.latLngBounds, updateMessage.paddingTop, coordinateType);
            case NEW_LATLNG_BOUNDS_RECT:
                return BaiduCameraUpdateFactory
                        .newLatLngBoundsRect(updateMessage.latLngBounds, updateMessage.paddingLeft, updateMessage.paddingRight, updateMessage.paddingTop, updateMessage.paddingBottom, coordinateType);

            case SCROLL_BY:
                return BaiduCameraUpdateFactory.scrollBy(updateMessage.xPixel, updateMessage.yPixel);
            case ZOOM_BY:
                // With no focus point, the zoom is made without a focus point.
                if (updateMessage.focus == null) {
                    return BaiduCameraUpdateFactory.zoomBy(updateMessage.zoomAmount);
                } else {
                    return BaiduCameraUpdateFactory.zoomBy(updateMessage.zoomAmount,
                            updateMessage.focus);
                }
            case ZOOM_IN:
                return BaiduCameraUpdateFactory.zoomIn();
            case ZOOM_OUT:
                return BaiduCameraUpdateFactory.zoomOut();
            case ZOOM_TO:
                return BaiduCameraUpdateFactory.zoomTo(updateMessage.zoom);
            // Tilt is applied by rebuilding the current camera with the new tilt, keeping target,
            // bearing and zoom.
            case CHANGE_TILT:
                CameraPosition position = getCameraPosition();
                if (position != null) {
                    return BaiduCameraUpdateFactory.newCameraPosition(
                            CameraPosition.builder().target(position.target)
                                    .bearing(position.bearing)
                                    .zoom(position.zoom)
                                    .tilt(updateMessage.tilt)
                                    .build(),
                            coordinateType);
                }
                break;
        }
        return null;
    }

    /**
     * Affects only conversions made after this call. Existing projection wrappers keep the type
     * they were built with.
     */
    public void setCoordinateType(RegionCoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * onDown, onFling, onScroll and onDoubleTap mark a user gesture with state 1. Long press and
     * single tap only notify listeners. Every method returns false, so the detector never claims
     * the event.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // gestureType is left as it was, so a camera change after a plain touch reports the
            // previous gesture type.
            setGestureActive(true);
            setGestureState(1);
            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onDown(e.getX(), e.getY());
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            setGestureActive(true);
            setGestureState(1);
            gestureType = CameraMapGestureType.PAN;

            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onFling(velocityX, velocityY);
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onLongPress(e.getX(), e.getY());
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            setGestureActive(true);
            setGestureState(1);
            gestureType = CameraMapGestureType.PAN;

            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onScroll(distanceX, distanceY);
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            setGestureActive(true);
            setGestureState(1);
            gestureType = CameraMapGestureType.DOUBLE_TAP;

            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onDoubleTap(e.getX(), e.getY());
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gestureListeners != null && !gestureListeners.isEmpty()) {
                for (MapGestureListener l : gestureListeners) {
                    l.onSingleTap(e.getX(), e.getY());
                }
            }
            return false;
        }

    }

    @Override
    public float calculateScale(ScaleCalculator calculator) {
        return 0;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {

    }

    @Override
    @Deprecated
    public void addArc(ArcOptions arcOptions) {

    }

    @Override
    public Arc addArcEnhance(ArcOptions arcOptions) {
        return null;
    }

    @Override
    public Arrow addArrow(ArrowOptions arrowOptions) {
        return null;
    }

    @Override
    public Circle addCircle(@NonNull CircleOptions circleOptions) {
        return null;
    }

    @Override
    public void addDynamicMap(String s) {

    }

    @Override
    public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        return null;
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        return null;
    }

    @Override
    public HoneyCombOverlay addHoneyCombOverlay(HoneyCombOverlayOptions honeyCombOverlayOptions) {
        return null;
    }

    @Override
    public List<Marker> addMarkerList(List<MarkerOptions> list) {
        return null;
    }

    @Override
    public Text addText(TextOptions textOptions) {
        return null;
    }

    @Override
    public TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions) {
        return null;
    }

    @Override
    public void clickToDeselectMarker(boolean b) {

    }

    @Override
    public DynamicMap createAndInitDynamicMap(String s, String s1) {
        return null;
    }

    @Override
    public DynamicMap createDynamicMap(String s) {
        return null;
    }

    @Override
    public void createRoadCrossing(String s) {

    }

    @Override
    public List<String> getBaseStyleNames() {
        return null;
    }

    @Override
    public ArrayList<String> getColorStyles() {
        return null;
    }

    @Override
    public float[] getProjectionMatrix() {
        return new float[0];
    }

    @Override
    public float[] getViewMatrix() {
        return new float[0];
    }

    @Override
    public void refreshContinuously(boolean b) {

    }

    @Override
    public void removeDynamicMap(String s) {

    }

    @Override
    public void removeDynamicMapGeoJSON(String s) {

    }

    @Override
    public void removeDynamicMapGeoJSON(String s, String s1) {

    }

    @Override
    public void resetDynamicMapFeature(String s, String s1) {

    }

    @Override
    public void resetDynamicMapFeatures(String s) {

    }

    @Override
    public void resetRenderFps() {

    }

    @Override
    public void runOnDrawFrame() {

    }

    @Override
    public void setCameraCenterProportion(float v, float v1, boolean b) {

    }

    @Override
    public void setCameraEyeParams(String s) {

    }

    @Override
    public void setCustomRenderer(MTCustomRenderer mtCustomRenderer) {

    }

    @Override
    public void setCustomSatelliteUri(String s) {

    }

    @Override
    public void setDrawPillarWith2DStyle(boolean b) {

    }

    @Override
    public void setDynamicMapFeature(String s, String s1, String s2, String s3) {

    }

    @Override
    public void setDynamicMapGeoJSON(String s, String s1) {

    }

    @Override
    public void setHandDrawMapEnable(boolean b) {

    }

    @Override
    public void setMapViewStyle(boolean b, CustomMapStyleOptions customMapStyleOptions) {

    }

    @Override
    public void setPreloadParentTileLevel(int i) {

    }

    @Override
    public void setRenderFps(int i) {

    }

    @Override
    public void setRestrictBounds(LatLngBounds latLngBounds, RestrictBoundsFitMode restrictBoundsFitMode, boolean b) {

    }

    @Override
    public void setRestrictBounds(LatLngBounds latLngBounds, RestrictBoundsFitMode restrictBoundsFitMode) {

    }

    @Override
    public void setRoadBackgroundColor(int i) {

    }

    @Override
    public void setRoadCasingColor(int i) {

    }

    @Override
    public void setRoadCrossingID(String s) {

    }

    @Override
    public void setTileCacheRatio(String s, float v) {

    }

    @Override
    public void setTileCacheType(String s, TileCacheType tileCacheType) {

    }

    @Override
    public void setTrafficStyle(TrafficStyle trafficStyle) {

    }

    @Override
    public void setViewInfoWindowEnabled(boolean b) {

    }

    @Override
    public void setZoomMode(@NonNull ZoomMode zoomMode) {

    }

    @Override
    public List<Marker> getMapScreenMarkers() {
        return null;
    }

    @Override
    public void setMapStyleColor(String s) {

    }

    @Override
    public void setMapStyleColor(String s, boolean b) {

    }

    @Override
    public void addDynamicMapGeoJSON(String s, String s1, String s2) {

    }

    @Override
    public double getIndoorEntranceZoomLevel() {
        return 0;
    }

    @Override
    public String getCustomMapStylePath() {
        return null;
    }

    @Override
    public void setCustomMapStylePath(String s) {

    }

    @Override
    public void setCustomMapStylePath(String s, boolean b) {

    }

    @Override
    public String getMapContentApprovalNumber() {
        return null;
    }

    @Override
    public void setIndoorMaskColor(int color) {

    }

    @Override
    public void getPartialScreenShot(MTMap.OnMapScreenShotListener onMapScreenShotListener, int i, int i1, int i2, int i3) {

    }

    @Override
    public void destroyRoadCrossing() {

    }

    @Override
    public boolean is3dBuildingShowing() {
        return false;
    }

    @Override
    public float toOpenGLWidth(int i) {
        return 0;
    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean maskShown) {

    }

    @Override
    public boolean isIndoorEnabled() {
        return false;
    }

    @Override
    public void setIndoorFloor(int i) {

    }

    @Override
    public void disableWeather() {

    }

    @Override
    public void setWeatherType(@NonNull WeatherType weatherType) {

    }

    @Override
    public void setWeatherIntensity(float v) {

    }

    @Override
    public void setIndoorQueryBox(float x, float y, float width, float height) {

    }

    @Override
    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener onPolylineClickListener) {

    }

    @Override
    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener onPolygonClickListener) {

    }

    @Override
    public void changeStyle(String s, boolean enableIndoor) {

    }

    @Override
    public String getBaseStyleUrl(String styleName) {
        return null;
    }

    @Override
    public void getMapScreenShot(MTMap.OnMapScreenShotListener onMapScreenShotListener) {

    }

    @Override
    public void setMapAnchor(float v, float v1, boolean b) {

    }

    @Override
    public void setIndoorEntranceZoomLevel(double v) {

    }

    @Override
    public void setPadding(int left, int right, int top, int bottom) {

    }

    @Override
    public <T extends WeatherEffect> T getWeatherEffect(@NonNull Class<T> weatherTypeClz) {
        return null;
    }

    @Override
    public TrafficStyle getTrafficStyle() {
        return null;
    }

    @Override
    public ZoomMode getZoomMode() {
        return null;
    }

    @Override
    public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener onIndoorStateChangeListener) {

    }

    @Override
    public void setIndoorFloor(String groupId, String shopId, int index) {

    }

    @Override
    public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener onMapAoiClickListener) {
    }

    @Override
    public boolean isBlockedRoadShowing() {
        return false;
    }

    @Override
    public void setMaxZoomLevel(float v) {

    }

    @Override
    public void showTrafficLight(boolean show) {

    }

    @Override
    public boolean isReusingEngine() {
        return false;
    }

    @Override
    public boolean isMultiInfoWindowEnabled() {
        return false;
    }

    @Override
    public void setMultiInfoWindowEnabled(boolean enabled) {

    }

    @Override
    public void setMinZoomLevel(float v) {

    }

    @Override
    public void setIndoorEnabled(boolean b, boolean b1) {

    }

    @Override
    public void showBlockedRoad(boolean show) {

    }

    @Override
    public void setIndoorPosition(LatLng latLng, String s, String s1, int i) {

    }
}
