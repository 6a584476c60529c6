package com.sankuai.meituan.mapsdk.baiduadapter;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.baidu.mapapi.map.Projection;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapProjection;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.RegionCoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

public class BaiduProjectionAdapter implements MapProjection {

    public com.baidu.mapapi.map.Projection projection;
    public BaiduMapViewWrapper mapView;
    public RegionCoordinateType coordinateType;

    public BaiduProjectionAdapter(Projection projection, BaiduMapViewWrapper mapView, RegionCoordinateType coordinateType) {
        this.projection = projection;
        this.mapView = mapView;
        this.coordinateType = coordinateType;
    }

    public Projection getProjection() {
        return this.projection;
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        try {
            // The native result is logged before conversion.
            Log.d("baiduprojection","getCameraPosition -- mMap.getMapCenter() before 09 : " + projection.fromScreenLocation(point));
            // Screen points map to SDK coordinates through coordinateType. Any exception gives
            // null rather than propagating.
            return BaiduMapConverter.LatLngConverter.toSdkLatLng(projection.fromScreenLocation(point),coordinateType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        try {
            com.sankuai.meituan.mapsdk.maps.model.LatLngBounds.Builder builder = new com.sankuai.meituan.mapsdk.maps.model.LatLngBounds.Builder();

            // The current view size is used. Before layout both are 0, and all four corners
            // collapse onto one point.
            int screenWidth = mapView.getWidth();

            int screenHeight = mapView.getHeight();

            // The corners go through fromScreenLocation, so they are already in SDK coordinates.
            com.sankuai.meituan.mapsdk.maps.model.LatLng leftTop = fromScreenLocation(new Point(0, 0));
            com.sankuai.meituan.mapsdk.maps.model.LatLng rightTop = fromScreenLocation(new Point(screenWidth, 0));
            com.sankuai.meituan.mapsdk.maps.model.LatLng rightBottom = fromScreenLocation(new Point(screenWidth, screenHeight));
            com.sankuai.meituan.mapsdk.maps.model.LatLng leftBottom = fromScreenLocation(new Point(0, screenHeight));

            // All four corners are included, so the bounds enclose the screen even when its edges
            // don't follow latitude lines.
            builder.include(leftTop).include(rightTop).include(rightBottom).include(leftBottom);

            // The bottom corners are passed first and the top corners second, left before right,
            // followed by the enclosing bounds.
            RegionBounds regionBounds = new RegionBounds(leftBottom, rightBottom, leftTop, rightTop, builder.build());
            return new VisibleRegion(regionBounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Point toScreenLocation(com.sankuai.meituan.mapsdk.maps.model.LatLng latLng) {
        if (latLng == null){
            return null;
        }

        try {
            // The SDK point is converted to native coordinates with coordinateType before
            // projecting. Failures return null.
            return projection.toScreenLocation(BaiduMapConverter.LatLngConverter.toBaiduLatLng(new com.sankuai.meituan.mapsdk.maps.model.LatLng(latLng.latitude, latLng.longitude), coordinateType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public LatLng[] fromScreenLocationByCameraPosition(Point[] cThreaded, CameraPosition cameraPosition) {
        return new LatLng[0];
    }

    @Override
    public Point[] toScreenLocationByCameraPosition(LatLng[] cThreaded, CameraPosition cameraPosition) {
        return new Point[0];
    }

    @Override
    public CameraPosition cameraCenterZoomForLatLngBounds(float height, float width, LatLngBounds latLngBound, int[] margin, double alignment) {
        return null;
    }

    @Override
    public PointD toProjectedMetersForLatLng(LatLng latLng) {
        return null;
    }

    @Override
    public LatLng fromProjectedMeters(PointD pointD) {
        return null;
    }

    @Override
    public PointF toOpenGLLocation(LatLng latLng) {
        return null;
    }



}
