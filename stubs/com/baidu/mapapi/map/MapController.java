// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MapController: the old (v2) API's camera control of a MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;
    /**
     * These gesture flags are only stored and nothing reads them, unlike the SDK, where they turn
     * the gestures on or off.
     */
    private boolean overlookingGestures = true;
    private boolean rotationGestures = true;
    private boolean zoomWithTouchEvents = true;

    MapController(MapView view) {
        this.view = view;
    }

    private static LatLng toLatLng(GeoPoint p) {
        return new LatLng(p.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6);
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            view.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(toLatLng(point)));
            view.requestLayout();
        }
    }

    public float setZoom(float zoom) {
        view.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        view.requestLayout();
        return view.getMap().getMapStatus().zoom;
    }

    public boolean zoomIn() {
        view.getMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
        return true;
    }

    public boolean zoomOut() {
        view.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
        return true;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setRotationGesturesEnabled(boolean enabled) {
        rotationGestures = enabled;
    }

    public void setZoomWithTouchEventCenterEnabled(boolean enabled) {
        zoomWithTouchEvents = enabled;
    }
}
