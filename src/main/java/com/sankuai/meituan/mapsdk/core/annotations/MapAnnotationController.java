package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sankuai.meituan.mapsdk.core.MapCore;
import com.sankuai.meituan.mapsdk.core.RenderEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MarkerSelectHelper;
import com.sankuai.meituan.mapsdk.maps.interfaces.ArcOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ArrowOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.CircleOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ClickableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.HoneyCombOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.MarkerOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.PolylineOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ScaleCalculator;
import com.sankuai.meituan.mapsdk.maps.interfaces.TextOverlay;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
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
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapAnnotationController implements OnMapChangedListener {

    public final MapCore map;
    public OverlayLayer overlayLayer;
    public MapController infoWindowManager;
    public MTMap.OnMarkerClickListener markerClickListener;
    public MTMap.OnMarkerDragListener markerDragListener;
    public MTMap.OnPolylineClickListener polylineClickListener;
    public MTMap.OnPolygonClickListener polygonClickListener;
    public final AnnotationManager annotationManager;
    public Set<ClickableOverlay> nonClickableItems = new HashSet<>();
    public MarkerAnnotation draggingMarker;
    public MarkerSelectHelper markerSelectHelper;

    public MapAnnotationController(RenderEngine renderController, MapCore mapContext) {
        this.map = mapContext;
        this.markerSelectHelper = new MarkerSelectHelper();
        this.overlayLayer = new OverlayLayer(this.map);
        this.infoWindowManager = new MapController(this.map);
        this.annotationManager = new AnnotationManager(this.map, overlayLayer, infoWindowManager, renderController);
    }

    public boolean dispatchMarkerClick(String markerId, List<Marker> list) {
        MarkerAnnotation marker = annotationManager.findMarker(markerId);
        if (marker != null && !nonClickableItems.contains(marker)) {
            markerSelectHelper.onMarkerClick(marker);
        }
        return false;
    }

    public boolean dispatchPolylineClick(String polylineId, LatLng latLng) {
        if (polylineClickListener != null) {
            PolylineAnnotation polyline = annotationManager.findPolyline(polylineId);
            if (polyline != null && polyline.isVisible()) {
                markerSelectHelper.onPolylineClick();
                polylineClickListener.onPolylineClick(new Polyline(polyline), latLng);
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        clearOverlays();
        overlayLayer.clear();
        annotationManager.defaultMarkerIcon = null;
    }

    public OverlayLayer getOverlayLayer() {
        return this.overlayLayer;
    }

    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowManager.getInfoWindowAdapter();
    }

    public MarkerSelectHelper getMarkerSelectHelper() {
        return markerSelectHelper;
    }

    public boolean hasNonClickableItems() {
        return !nonClickableItems.isEmpty();
    }

    public boolean endMarkerDrag() {
        if (draggingMarker != null) {
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragEnd(new Marker(draggingMarker));
            }
            draggingMarker = null;
            return true;
        }
        return false;
    }

    public void restoreNonClickableItems() {
        if (!this.nonClickableItems.isEmpty()) {
            for (ClickableOverlay item : this.nonClickableItems) {
                if (item != null) {
                    item.setClickable(true);
                }
            }
            this.nonClickableItems.clear();
        }
    }

    public boolean dispatchInfoWindowClick(String infoWindowId, LatLng latLng) {
        boolean handled;
        InfoMarker infoWindow = annotationManager.findInfoMarker(infoWindowId);
        if (infoWindow != null) {
            if (this.nonClickableItems.contains(infoWindow)) {
                return false;
            }
            handled = false;
            if (this.infoWindowManager != null) {
                MTMap.OnInfoWindowClickListener listener = this.infoWindowManager.getInfoWindowClickListener();
                if (listener != null) {
                    handled = this.dispatchInfoWindowClickToListener(listener, infoWindow, latLng);
                }
            }
            if (!handled) {
                infoWindow.setClickable(false);
                this.nonClickableItems.add(infoWindow);
            }
            return handled;
        } else {
            MarkerAnnotation marker = annotationManager.findMarker(infoWindowId);
            if (marker != null) {
                if (this.nonClickableItems.contains(marker)) {
                    return false;
                } else {
                    this.markerSelectHelper.onMarkerClick(marker);
                    boolean consumed = false;
                    if (this.markerClickListener != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("position", marker.getPosition().toString());
                        MapLogger.logInfo("", params);
                        consumed = this.markerClickListener.onMarkerClick(new Marker(marker));
                        if (!consumed) {
                            marker.setClickable(false);
                            this.nonClickableItems.add(marker);
                        }
                    }

                    if (this.markerClickListener == null || !consumed) {
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        } else {
                            marker.showInfoWindow();
                        }
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    public void clearOverlays() {
        annotationManager.clearAll();
        annotationManager.getRenderController().clear();
    }

    public void refreshOverlays() {
        infoWindowManager.refresh();
    }

    public boolean startMarkerDrag(String markerId) {
        MarkerAnnotation marker = annotationManager.findMarker(markerId);
        if (marker != null && marker.isDraggable() && !marker.isDragging()) {
            draggingMarker = marker;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragStart(new Marker(marker));
            }
            return true;
        } else {
            return false;
        }
    }

    public synchronized InfoMarker createInfoMarker(MarkerOptions options) {
        return new InfoMarker(annotationManager, options);
    }

    public List<MarkerOverlay> getMarkersByIds(List<String> ids) {
        List<MarkerOverlay> list = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (Object object : annotationManager.getMarkers()) {
                MarkerOverlay markerOverlay = (MarkerOverlay) object;
                if (ids.contains(markerOverlay.getId())) {
                    list.add(markerOverlay);
                }
            }
        }
        return list;
    }

    public final boolean dispatchInfoWindowClickToListener(MTMap.OnInfoWindowClickListener listener, InfoMarker infoWindow, LatLng latLng) {
        boolean clickedSuper = false;
        if (map.isBlocked("dispatchInfowindowAnnotaionClick")) {
            return false;
        } else {
            if (listener instanceof MTMap.OnInfoWindowClickedListener) {
                clickedSuper = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClicked(new Marker((MarkerDelegate) infoWindow.getTag()));
            } else {
                listener.onInfoWindowClick(new Marker((MarkerDelegate) infoWindow.getTag()));
            }

            if (clickedSuper) {
                return clickedSuper;
            } else {
                Projection projection = map.getProjection();
                boolean clicked = true;
                int imageWidth;
                int imageHeight;
                if (projection != null) {
                    Bitmap icon = infoWindow.getIcon().getBitmap();
                    if (icon != null) {
                        imageWidth = icon.getWidth();
                        imageHeight = icon.getHeight();
                    } else {
                        imageHeight = 0;
                        imageWidth = 0;
                    }

                    // Click position relative to the info window's top-left corner, clamped to its bounds
                    Point infoMarkerPoint = projection.toScreenLocation(infoWindow.getPosition());
                    Point infoWindowPoint = new Point((int) ((double) infoMarkerPoint.x - 0.5D * (double) imageWidth + (double) infoWindow.getOffsetX()), infoMarkerPoint.y - imageHeight + infoWindow.getOffsetY());
                    Point clickPoint = projection.toScreenLocation(latLng);
                    int realX = clickPoint.x - infoWindowPoint.x;
                    int realY = clickPoint.y - infoWindowPoint.y;
                    realX = Math.max(0, realX);
                    realX = Math.min(realX, imageWidth);
                    realY = Math.max(0, realY);
                    realY = Math.min(realY, imageHeight);
                    if (listener instanceof MTMap.OnInfoWindowClickedListener) {
                        clicked = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClickedLocation(imageWidth, imageHeight, realX, realY);
                    } else {
                        listener.onInfoWindowClickLocation(imageWidth, imageHeight, realX, realY);
                    }

                } else {
                    MapLogger.logWarning("dispatchInfowindowClick with null mapImpl or null projection");
                    if (listener instanceof MTMap.OnInfoWindowClickedListener) {
                        clicked = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClickedLocation(0, 0, 0, 0);
                    } else {
                        listener.onInfoWindowClickLocation(0, 0, 0, 0);
                    }
                }
                return clicked;
            }
        }
    }

    public boolean dispatchPolygonClick(String polygonId) {
        if (polygonClickListener != null) {
            PolygonAnnotation polygon = annotationManager.findPolygon(polygonId);
            if (polygon != null) {
                markerSelectHelper.onPolygonClick();
                polygonClickListener.onPolygonClick(new Polygon(polygon));
                return true;
            }
        }
        return false;
    }

    public HeatAnnotation updateHeatOverlay(long time, int duration, String heatMapId) {
        HeatAnnotation heatAnnotation = annotationManager.findHeatMap(heatMapId);
        if (heatAnnotation != null) {
            heatAnnotation.update(time, duration);
        }
        return heatAnnotation;
    }

    @Override
    public void onMapChanged(int type, CameraPosition cameraPosition) {
        annotationManager.onMapChanged(type, cameraPosition);
        if (type == 6 || type == 4 || type == 5) {
            // Re-anchor screen-positioned markers to the geographic position under their screen point
            for (MarkerAnnotation annotation : annotationManager.markersByTag.values()) {
                int x = annotation.getScreenX();
                int y = annotation.getScreenY();
                PointF screenPosition = new PointF(x, y);
                LatLng latLng = map.getRenderer().getLatLngByScreenCoordinate(screenPosition);
                if (latLng != null) {
                    annotation.updatePosition(latLng);
                }
            }
            for (ArrowAnnotation arrow : annotationManager.getArrows()) {
                arrow.setPoints(arrow.getPoints(), arrow.getWidth());
            }
            refreshOverlays();
        }
    }

    public boolean dragMarkerTo(int x, int y) {
        if (draggingMarker != null) {
            LatLng latLng = this.map.getRenderer().getLatLngByScreenCoordinate(new PointF(x, y));
            if (latLng != null) {
                draggingMarker.setPosition(latLng);
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDrag(new Marker(draggingMarker));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public synchronized MarkerOverlay addMarker(MarkerOptions options) {
        if (this.map.isBlocked("addMarker")) {
            return null;
        } else {
            MarkerAnnotation marker = new MarkerAnnotation(this.annotationManager, options);
            this.markerSelectHelper.addMarker(marker, options.isSelect());
            return marker;
        }
    }

    public synchronized Collection<MarkerOverlay> addMarkers(List<MarkerOptions> optionsList) {
        Collection<MarkerOverlay> markers = new ArrayList<>();
        if (this.map.isBlocked("addMarkerList")) {
            return markers;
        } else {
            for (int i = 0; i < optionsList.size(); ++i) {
                try {
                    // Set for every marker of the batch except the final one
                    MarkerAnnotation.isLastInBatch = i != optionsList.size() - 1;
                    MarkerAnnotation marker = new MarkerAnnotation(this.annotationManager, optionsList.get(i));
                    this.markerSelectHelper.addMarker(marker, optionsList.get(i).isSelect());
                    markers.add(marker);
                } catch (Exception e) {
                    MarkerAnnotation.isLastInBatch = false;
                }
            }
            return markers;
        }
    }

    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) {
        this.polylineClickListener = listener;
    }

    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) {
        this.polygonClickListener = listener;
    }

    public List<MarkerOverlay> getMarkersInBounds(LatLngBounds bounds) {
        List<MarkerOverlay> markers = new ArrayList<>();
        if (bounds != null) {
            for (MarkerOverlay marker : annotationManager.getMarkers()) {
                LatLng position = marker.getPosition();
                if (position != null && bounds.contains(position)) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    public void setInfoWindowEnabled(boolean enabled) {
        infoWindowManager.setInfoWindowEnabled(enabled);
    }

    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        infoWindowManager.setInfoWindowAdapter(adapter);
    }

    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        infoWindowManager.setOnInfoWindowClickListener(listener);
    }

    public TextOverlay addText(TextOptions options) {
        return new TextAnnotation(annotationManager, options);
    }

    public ScaleCalculator addPolygon(PolygonOptions options) {
        return new PolygonAnnotation(annotationManager, options);
    }

    public CircleOverlay addCircle(CircleOptions options) {
        return new CircleAnnotation(annotationManager, options);
    }

    public PolylineOverlay addPolyline(PolylineOptions options) {
        return new PolylineAnnotation(annotationManager, options);
    }

    public ArcOverlay addArc(ArcOptions options) {
        return new ArcAnnotation(annotationManager, options);
    }

    public GroundOverlay addGroundOverlay(
            GroundOverlayOptions options) {
        return new GroundOverlayAnnotation(annotationManager, options);
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        return new HeatAnnotation(annotationManager, options);
    }

    public HoneyCombOverlay addHoneyCombOverlay(
            HoneyCombOverlayOptions options) {
        return new HeatAnnotation(annotationManager, options);
    }

    public ArrowOverlay addArrow(ArrowOptions options) {
        return new ArrowAnnotation(annotationManager, options);
    }
}
