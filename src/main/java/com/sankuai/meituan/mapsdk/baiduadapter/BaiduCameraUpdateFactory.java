package com.sankuai.meituan.mapsdk.baiduadapter;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.RegionCoordinateType;

/**
 * Static helpers that turn SDK camera requests into Baidu MapStatusUpdate values. Absolute zoom
 * values are shifted by BAIDU_ZOOM_DIFF and clamped to the range BAIDU_ZOOM_MIN to BAIDU_ZOOM_MAX.
 */
public class BaiduCameraUpdateFactory {
    /**
     * These limits are public and not final, so reassigning them changes every later clamp in this
     * class.
     */
    public static float BAIDU_ZOOM_MAX = 21f;
    public static float BAIDU_ZOOM_MIN = 4f;
    // 百度缩放级别与本 SDK 缩放级别的差值
    public static float BAIDU_ZOOM_DIFF = 2.7066066F;

    public static MapStatusUpdate newCameraPosition(@NonNull CameraPosition cameraPosition, RegionCoordinateType regionCoordinateType) {
        // A null camera or a null target produces null instead of an update, so callers must
        // handle a null return.
        if (cameraPosition == null || cameraPosition.target == null) {
            return null;
        }

        return MapStatusUpdateFactory.newMapStatus(BaiduMapConverter.CameraConverter.toMapStatus(cameraPosition, regionCoordinateType));
    }

    public static MapStatusUpdate newLatLng(@NonNull LatLng latLng, RegionCoordinateType regionCoordinateType) {
        if (nullCheck(latLng)) {
            return null;
        }
        return MapStatusUpdateFactory.newLatLng(BaiduMapConverter.LatLngConverter.toBaiduLatLng(latLng, regionCoordinateType));
    }

    public static MapStatusUpdate newLatLngBounds(@NonNull LatLngBounds latLngBounds, int padding, RegionCoordinateType regionCoordinateType) {
        if (nullCheck(latLngBounds)) {
            return null;
        }
        return newLatLngBoundsRect(latLngBounds, padding, padding, padding, padding, regionCoordinateType);
    }

    public static MapStatusUpdate newLatLngBoundsRect(@NonNull LatLngBounds latLngBounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, RegionCoordinateType regionCoordinateType) {
        if (nullCheck(latLngBounds)) {
            return null;
        }
        // Baidu takes padding in left, top, right, bottom order, which differs from this method's
        // parameter order.
        return MapStatusUpdateFactory.newLatLngBounds(BaiduMapConverter.toBaiduBounds(latLngBounds, regionCoordinateType), paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static MapStatusUpdate newLatLngZoom(@NonNull LatLng latLng, float zoom, RegionCoordinateType regionCoordinateType) {
        if (nullCheck(latLng)) {
            return null;
        }
        // Zoom 10 becomes 12.7066066. Zoom 19 gives 21.7066 and is clamped to 21, and zoom 0 gives
        // 2.7066 and is raised to 4.
        float tmpZoom = zoom + BAIDU_ZOOM_DIFF;
        if (tmpZoom > BAIDU_ZOOM_MAX) {
            tmpZoom = BAIDU_ZOOM_MAX;
        } else if (tmpZoom < BAIDU_ZOOM_MIN) {
            tmpZoom = BAIDU_ZOOM_MIN;
        }
        return MapStatusUpdateFactory.newLatLngZoom(BaiduMapConverter.LatLngConverter.toBaiduLatLng(latLng, regionCoordinateType), tmpZoom);
    }

    /**
     * Returns true when the array itself or any element is null. An empty array returns false.
     */
    public static boolean nullCheck(Object... params) {
        if (params == null) {
            return true;
        } else {
            for (Object param : params) {
                if (param == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static MapStatusUpdate scrollBy(float x, float y) {
        // The cast truncates toward zero, so 2.9 scrolls 2 pixels and -2.9 scrolls -2.
        return MapStatusUpdateFactory.scrollBy((int) x, (int) y);
    }

    public static MapStatusUpdate zoomBy(float amount, @NonNull Point focus) {
        return MapStatusUpdateFactory.zoomBy(amount, focus);
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return MapStatusUpdateFactory.zoomBy(amount);
    }

    public static MapStatusUpdate zoomIn() {
        return MapStatusUpdateFactory.zoomIn();
    }

    public static MapStatusUpdate zoomOut() {
        return MapStatusUpdateFactory.zoomOut();
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        float tmpZoom = zoom + BAIDU_ZOOM_DIFF;
        if (tmpZoom > BAIDU_ZOOM_MAX) {
            tmpZoom = BAIDU_ZOOM_MAX;
        } else if (tmpZoom < BAIDU_ZOOM_MIN) {
            tmpZoom = BAIDU_ZOOM_MIN;
        }
        return MapStatusUpdateFactory.zoomTo(tmpZoom);
    }

    /**
     * Fits the converted bounds into an area of width by height pixels.
     */
    public static MapStatusUpdate newLatLngBounds(@NonNull LatLngBounds latLngBounds, int width, int height, int padding, RegionCoordinateType regionCoordinateType) {
        if (nullCheck(latLngBounds)) {
            return null;
        }
        return MapStatusUpdateFactory.newLatLngBounds(BaiduMapConverter.toBaiduBounds(latLngBounds, regionCoordinateType), width, height);
    }

}
