/*
 * Wraps a Baidu MapView for the cinema map. setMapView wires marker taps and map taps to the
 * MapCallback, and setCinemas rebuilds the markers in a list that stays index-aligned with the
 * cinema list. selectMarker swaps icons and recentres, and every camera move goes through apply,
 * which animates or jumps by the animated flag. The host must forward onResume and onPause, and
 * call release at the end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrevex.R;
import com.calrevex.model.Cinema;

import java.util.ArrayList;
import java.util.List;

/**
 * The cinemas on the Baidu map of the cinema map list (CinemaMapListView): one marker per cinema
 * (the selected one drawn large), taps on a marker or on the map reported to the MapCallback,
 * the map centred on a cinema or moved so the selected cinema sits at a screen point, and the
 * back button returning to the last centre.
 */
public class MapHelper {

    public interface MapCallback {
        /** A cinema's marker was tapped; true when the tap was handled. */
        boolean onClickMapItem(int index);

        /** The map away from the markers was tapped. */
        boolean onClickMap();
    }

    private static final String KEY_INDEX = "cinema_index";

    private final Context context;
    /**
     * Public and set by setMapView; release destroys the view but keeps the reference.
     */
    public MapView mapView;
    private BaiduMap map;
    private MapCallback callback;
    /**
     * Index-aligned with the cinema list given to setCinemas: a cinema without usable coordinates
     * holds null here, so marker indices and list indices stay equal.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    /**
     * Index of the marker drawn large, or -1 when none is.
     */
    private int selected = -1;
    /**
     * Zoom used by centerOn and the back button; setZoomLevel changes it.
     */
    private float zoom = 12;
    private boolean animated = true;
    /**
     * Set only by centerOn; until then the back button does nothing.
     */
    private LatLng lastCenter;

    public MapHelper(Context context) {
        this.context = context;
    }

    public void setMapCallback(MapCallback callback) {
        this.callback = callback;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        // With no view or no map, no listeners are set, and apply skips every later move.
        this.map = mapView == null ? null : mapView.getMap();
        if (map == null) {
            return;
        }
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle info = marker.getExtraInfo();
                if (info == null || callback == null) {
                    return false;
                }
                // A marker without the index key gives -1, which the callback still sees and
                // selectMarker rejects.
                int index = info.getInt(KEY_INDEX, -1);
                boolean handled = callback.onClickMapItem(index);
                if (handled) {
                    // Only a handled tap redraws: the old selection turns plain, and this marker
                    // turns large and is centred.
                    selectMarker(index, true);
                }
                return handled;
            }
        });
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                if (callback != null) {
                    // Taps on the map and on a map POI both come out as onClickMap; its return
                    // value is not used.
                    callback.onClickMap();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
                if (callback != null) {
                    callback.onClickMap();
                }
            }
        });
    }

    /** The button that brings the map back to the last centre set. */
    public void setBackButton(View button) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastCenter != null) {
                    apply(MapStatusUpdateFactory.newLatLngZoom(lastCenter, zoom));
                }
            }
        });
    }

    public void setZoomLevel(int zoom) {
        this.zoom = zoom;
        // The int is kept as the float zoom for later moves and applied at once.
        apply(MapStatusUpdateFactory.zoomTo(zoom));
    }

    /** Whether the next moves animate (a reload jumps at once). */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Centres the map on the point (longitude, latitude, as Cinema.getDefaultX/Y give them). */
    public void centerOn(Double longitude, Double latitude) {
        if (longitude == null || latitude == null) {
            return;
        }
        // LatLng takes latitude first, so the two arguments are swapped here.
        lastCenter = new LatLng(latitude, longitude);
        apply(MapStatusUpdateFactory.newLatLngZoom(lastCenter, zoom));
    }

    private void apply(MapStatusUpdate update) {
        if (map == null) {
            return;
        }
        if (animated) {
            map.animateMapStatus(update);
        } else {
            map.setMapStatus(update);
        }
    }

    /** One marker per cinema, in list order (the marker index is the list index). */
    public void setCinemas(List<Cinema> cinemas) {
        clearMarkers();
        if (map == null || cinemas == null) {
            return;
        }
        for (int i = 0; i < cinemas.size(); i++) {
            Cinema cinema = cinemas.get(i);
            Double x = cinema.getDefaultX();
            Double y = cinema.getDefaultY();
            // Missing coordinates, or both exactly 0, count as unknown; a null keeps the slot so
            // later indices do not shift.
            if (x == null || y == null || (x == 0d && y == 0d)) {
                markers.add(null);
                continue;
            }
            Bundle info = new Bundle();
            info.putInt(KEY_INDEX, i);
            MarkerOptions options = new MarkerOptions().position(new LatLng(y, x)).icon(icon(false))
                    .title(cinema.cinemaName).extraInfo(info);
            markers.add((Marker) map.addOverlay(options));
        }
        // A reload's setAnimated(false) lasts only until the markers are rebuilt; moves after this
        // animate again.
        animated = true;
    }

    private BitmapDescriptor icon(boolean selected) {
        return BitmapDescriptorFactory.fromResource(selected ? R.drawable.mappin_big : R.drawable.da_marker_red);
    }

    /**
     * Draws the marker at index as selected (select) or plain; a selected one is centred. False
     * when there is no such marker.
     */
    public boolean selectMarker(int index, boolean select) {
        if (index < 0 || index >= markers.size() || markers.get(index) == null) {
            return false;
        }
        // Selecting a new marker first turns the old one plain; reselecting the same index, or
        // unselecting, leaves the other markers alone.
        if (select && selected >= 0 && selected != index && selected < markers.size() && markers.get(selected) != null) {
            markers.get(selected).setIcon(icon(false));
        }
        Marker marker = markers.get(index);
        marker.setIcon(icon(select));
        if (select) {
            selected = index;
            apply(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        } else if (selected == index) {
            selected = -1;
        }
        return true;
    }

    public void clearMarkers() {
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();
        // Markers leave the map and the selection resets; the cinemas must be passed again to show
        // them.
        selected = -1;
    }

    /** Moves the map so the selected cinema (else the centre) shows at the screen point. */
    public void moveMapCenter(Point point) {
        if (map == null || point == null || mapView == null) {
            return;
        }
        Point from;
        if (selected >= 0 && selected < markers.size() && markers.get(selected) != null) {
            // The selected marker's map position is projected to its current screen pixels.
            from = map.getProjection().toScreenLocation(markers.get(selected).getPosition());
        } else {
            from = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        }
        if (from == null) {
            return;
        }
        // Scrolls by the offset between the two points; for example, a marker at (300, 500) and a
        // target of (300, 200) give scrollBy(0, 300).
        apply(MapStatusUpdateFactory.scrollBy(from.x - point.x, from.y - point.y));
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

    public void release() {
        clearMarkers();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Dropping the callback stops taps being reported; the map reference and lastCenter
        // remain.
        callback = null;
    }
}
