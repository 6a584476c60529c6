/*
 * Lists the conversions an engine offers model.Projection: screen points to and from LatLng,
 * projected meters to and from LatLng, LatLng to OpenGL coordinates, the visible region, and the
 * camera that fits given bounds.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.graphics.Point;
import android.graphics.PointF;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

/** Screen/geo conversions of one engine; model.Projection forwards to it. */
public interface MapProjection {
    LatLng fromScreenLocation(Point point);
    VisibleRegion getVisibleRegion();
    Point toScreenLocation(com.sankuai.meituan.mapsdk.maps.model.LatLng latLng);
    /**
     * These batch forms convert whole arrays against the given camera position rather than the
     * current one; the two directions mirror each other.
     */
    LatLng[] fromScreenLocationByCameraPosition(Point[] cThreaded, CameraPosition cameraPosition);
    Point[] toScreenLocationByCameraPosition(LatLng[] cThreaded, CameraPosition cameraPosition);
    /**
     * Works out the camera that fits latLngBound into a view of this height and width, with margin
     * and alignment as further inputs.
     */
    CameraPosition cameraCenterZoomForLatLngBounds(float height, float width, LatLngBounds latLngBound, int[] margin, double alignment);
    PointD toProjectedMetersForLatLng(LatLng latLng);
    LatLng fromProjectedMeters(PointD pointD);
    PointF toOpenGLLocation(LatLng latLng);
}
