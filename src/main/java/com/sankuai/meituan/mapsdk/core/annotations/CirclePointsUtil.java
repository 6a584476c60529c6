package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.mapcore.utils.ProjectionUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

import java.util.ArrayList;
import java.util.List;

public final class CirclePointsUtil {

    public static final float[] ONES_VECTOR = {1.0f, 1.0f};
    public static final float[] X_AXIS_VECTOR = {1.0f, 0.0f};

    public static List<LatLng> circlePoints(LatLng latLng, double radius, int points) {
        PointD center = ProjectionUtils.MERCATOR.toPointD(latLng);
        List<PointD> pt = new ArrayList<>();
        double x, y;
        for (int i = 0, step = Math.max(1, 360 / points); i < 360; i += step) {
            x = center.x + radius * Math.cos(i * Math.PI / 180.0);
            y = center.y + radius * Math.sin(i * Math.PI / 180.0);
            pt.add(new PointD(x, y));
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (PointD point : pt) {
            latLngList.add(ProjectionUtils.MERCATOR.toLatLng(point));
        }
        return latLngList;
    }
}
