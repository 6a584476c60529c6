package com.sankuai.meituan.mapsdk.core.annotations;

import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.sankuai.meituan.mapsdk.core.RenderEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.Annotation;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.core.interfaces.OverlayRenderable;
import com.sankuai.meituan.mapsdk.core.interfaces.PolygonDelegate;
import com.sankuai.meituan.mapsdk.core.interfaces.PolylineDelegate;
import com.sankuai.meituan.mapsdk.core.interfaces.ThreadedOverlay;
import com.sankuai.meituan.mapsdk.core.render.Renderer;
import com.sankuai.meituan.mapsdk.maps.interfaces.MarkerOverlay;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

@UiThread
public final class AnnotationManager implements OnMapChangedListener {

    public final com.sankuai.meituan.mapsdk.core.MapCore mapContext;
    public final Map<String, ThreadedOverlay> featureMapA = new ConcurrentHashMap<>();
    public final Map<String, PolylineDelegate> featureMapB = new ConcurrentHashMap<>();
    public final Map<String, PolygonDelegate> overlayMap = new ConcurrentHashMap<>();
    public final Map<String, OverlayRenderable> featureMapD = new ConcurrentHashMap<>();
    public final Renderer renderer;
    public final RenderEngine renderController;
    public volatile Map<String, MarkerAnnotation> markersByTag;
    public final CopyOnWriteArraySet<RenderOverlay> mapChangeListeners = new CopyOnWriteArraySet<>();
    public final OverlayLayer overlayLayer;
    public final MapController infoWindowManager;
    public volatile List<MarkerAnnotation> markers = Collections.synchronizedList(new ArrayList<MarkerAnnotation>());
    public BitmapDescriptor defaultMarkerIcon;
    public int idCounter = 1000;
    public volatile List<InfoMarker> infoMarkers = Collections.synchronizedList(new ArrayList<InfoMarker>());

    public AnnotationManager(com.sankuai.meituan.mapsdk.core.MapCore mapContext, OverlayLayer overlayLayer, MapController infoWindowManager, RenderEngine renderController) {
        this.markersByTag = new ConcurrentHashMap<>();
        this.mapContext = mapContext;
        this.renderer = mapContext.getRenderer();
        this.renderController = renderController;
        this.overlayLayer = overlayLayer;
        this.infoWindowManager = infoWindowManager;
        this.defaultMarkerIcon = BitmapDescriptorFactory.defaultMarker();
    }

    @UiThread
    public void putOverlay(String id, Annotation value) {
        if (value instanceof ThreadedOverlay) {
            featureMapA.put(id, (ThreadedOverlay) value);
        } else if (value instanceof PolylineDelegate) {
            featureMapB.put(id, (PolylineDelegate) value);
        } else if (value instanceof PolygonDelegate) {
            overlayMap.put(id, (PolygonDelegate) value);
        } else if (value instanceof OverlayRenderable) {
            featureMapD.put(id, (OverlayRenderable) value);
        }
    }

    public InfoMarker findInfoMarker(String id) {
        for (InfoMarker marker : infoMarkers) {
            if (TextUtils.equals(marker.getId(), id)) {
                return marker;
            }
        }
        return null;
    }

    public MarkerAnnotation findMarker(String id) {
        for (MarkerAnnotation marker : markers) {
            if (TextUtils.equals(marker.getId(), id)) {
                return marker;
            }
        }
        return null;
    }

    public OverlayLayer getOverlayLayer() {
        return overlayLayer;
    }

    public MapController getInfoWindowManager() {
        return infoWindowManager;
    }

    public RenderEngine getRenderController() {
        return renderController;
    }

    public com.sankuai.meituan.mapsdk.core.MapCore getMapContext() {
        return mapContext;
    }

    public Collection<MarkerAnnotation> getMarkers() {
        return markers;
    }

    public Renderer getRenderer() {
        return this.renderer;
    }

    public boolean anyMarkerSelected() {
        for (MarkerAnnotation marker : markers) {
            if (marker.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public PolygonAnnotation findPolygon(String id) {
        PolygonDelegate overlay = overlayMap.get(id);
        if (overlay instanceof PolygonAnnotation) {
            return (PolygonAnnotation) overlay;
        }
        return null;
    }

    public PolylineAnnotation findPolyline(String id) {
        // The registered polyline id is the part before the first '_'
        if (id.contains("_")) {
            String realId = id.substring(0, id.indexOf("_"));
            PolylineDelegate polyline = featureMapB.get(realId);
            if (polyline instanceof PolylineAnnotation) {
                return (PolylineAnnotation) polyline;
            }
        }
        return null;
    }

    public void removeOverlay(String id) {
        featureMapA.remove(id);
        featureMapB.remove(id);
        overlayMap.remove(id);
        featureMapD.remove(id);
    }

    public int nextId() {
        return idCounter++;
    }

    public Collection<ArrowAnnotation> getArrows() {
        List<ArrowAnnotation> arrows = new ArrayList<>();
        Iterator<String> iterator = overlayMap.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            Object overlay = overlayMap.get(key);
            if (overlay instanceof ArrowAnnotation) {
                arrows.add((ArrowAnnotation) overlay);
            }
        }

        return arrows;
    }

    public HeatAnnotation findHeatMap(String heatMapId) {
        for (String mapId : overlayMap.keySet()) {
            PolygonDelegate overlay = overlayMap.get(mapId);
            if (overlay instanceof HeatAnnotation) {
                HeatAnnotation heatAnnotation = (HeatAnnotation) overlay;
                if (heatAnnotation.renderOption != null && heatMapId.contains(heatAnnotation.renderOption.getId())) {
                    return heatAnnotation;
                }
            }
        }
        return null;
    }

    @UiThread
    public void clearAll() {
        removeEntries(featureMapA);
        removeEntries(featureMapB);
        removeEntries(overlayMap);
        removeEntries(featureMapD);
    }

    public final void removeEntries(Map annotationMap) {
        if (!annotationMap.isEmpty()) {
            Set keys = annotationMap.keySet();
            List keyList = new ArrayList();
            keyList.addAll(keys);
            for (Object key : keyList) {
                Annotation annotation = (Annotation) annotationMap.get(key);
                if (annotation != null) {
                    if (annotation instanceof MarkerOverlay) {
                        // Selected markers are only deselected, the others are removed
                        for (MarkerAnnotation marker : new ArrayList<>(markers)) {
                            if (marker.isSelected()) {
                                marker.deselect();
                            } else {
                                marker.remove();
                            }
                        }
                        if (renderController.getSelectedOption() != null) {
                            renderController.release(renderController.getSelectedOption());
                            renderController.setSelectedOption(null);
                        }
                        if (renderController.getSelectedNode() != null) {
                            removeOverlay(renderController.getSelectedNode().getId());
                            renderController.release(renderController.getSelectedNode());
                            renderController.setSelectedNode(null);
                        }
                        if (renderController.getHoveredOption() != null) {
                            renderController.release(renderController.getHoveredOption());
                            renderController.setHoveredOption(null);
                        }
                        if (renderController.getHoveredNode() != null) {
                            removeOverlay(renderController.getHoveredNode().getId());
                            renderController.release(renderController.getHoveredNode());
                            renderController.setHoveredNode(null);
                        }
                    } else {
                        annotation.remove();
                    }
                }
            }
        }
    }

    public void addMapChangeListener(RenderOverlay listener) {
        mapChangeListeners.add(listener);
    }

    @Override
    public void onMapChanged(int i, CameraPosition cameraPosition) {
        // Listeners are notified once on change type 11 and then dropped
        if (i == 11 && mapChangeListeners.size() > 0) {
            for (RenderOverlay overlay : mapChangeListeners) {
                overlay.onSettled();
                mapChangeListeners.remove(overlay);
            }
        }
    }
}
