/*
 * Lists what a polygon delegate must offer: id and tag, visibility, z-order, removal, the vertex
 * list with a contains test, fill by colour or texture, stroke width and colour, and clickability.
 * Parameters are unnamed (b, v, i, o), so the getter beside each setter tells what that setter
 * changes.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** A polygon as an engine adapter implements it (the code names the polygon delegate so); model.Polygon forwards to it. */
public interface ScaleCalculator {
    String getId();
    void remove();
    void setVisible(boolean b);
    boolean isVisible();
    float getZIndex();
    void setZIndex(float v);
    void setTag(Object o);
    Object getTag();
    void setPoints(List<LatLng> list);
    List<LatLng> getPoints();
    boolean contains(LatLng latLng);
    void setFillColor(int i);
    int getFillColor();
    void setFillTexture(BitmapDescriptor bitmapDescriptor);
    BitmapDescriptor getFillTexture();
    void setStrokeWidth(float v);
    float getStrokeWidth();
    void setStrokeColor(int i);
    int getStrokeColor();
    void setClickable(boolean b);
    boolean isClickable();
}
