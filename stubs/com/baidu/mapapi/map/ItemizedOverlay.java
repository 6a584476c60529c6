// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// ItemizedOverlay: the old API's overlay of tappable items; onTap(index) is called for a tapped item.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    protected final MapView mMapView;
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mMapView = mapView;
    }

    public void addItem(Item item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addItem(List<Item> items) {
        if (items != null) {
            for (Item i : items) {
                addItem(i);
            }
        }
    }

    public boolean updateItem(Item item) {
        // This only reports whether the item is held; nothing is redrawn.
        return item != null && items.contains(item);
    }

    public boolean removeItem(Item item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    public Item getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public ArrayList<Item> getAllItem() {
        return new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public Drawable getDefaultMarker() {
        return defaultMarker;
    }

    /** Called when item index was tapped. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called for a tap on the map at point; calls onTap(index) for an item exactly there. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        // Hits need exact point equality here, unlike the SDK, which hit-tests the tap against
        // each item's marker on screen.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPoint() != null && items.get(i).getPoint().equals(point)) {
                return onTap(i);
            }
        }
        return false;
    }
}
