package com.sankuai.meituan.mapsdk.baiduadapter;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Stroke;
import com.sankuai.meituan.mapsdk.maps.interfaces.ScaleCalculator;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

public class BaiduPolygonAdapter implements ScaleCalculator {

    public Polygon polygon;

    public BaiduMTMap mapAdapter;

    /**
     * 多边形边框
     */
    public Stroke stroke;

    public BaiduPolygonAdapter(Polygon polygon, BaiduMTMap mapAdapter) {

        this.polygon = polygon;

        this.mapAdapter = mapAdapter;
    }

    @Override
    public String getId() {
        // The id is the wrapped Polygon's hashCode, so two adapters around the same Polygon report
        // the same id.
        return String.valueOf(polygon.hashCode());
    }

    @Override
    public void remove() {
        // The overlay keeper may be absent. When present, it drops this adapter before the native
        // polygon is removed.
        if (mapAdapter.getOverlayKeeper() != null){
            mapAdapter.getOverlayKeeper().removeOverlay(this);
        }

        polygon.remove();
    }

    @Override
    public void setVisible(boolean b) {
        polygon.setVisible(b);
    }

    @Override
    public boolean isVisible() {
        return polygon.isVisible();
    }

    @Override
    public float getZIndex() {
        return polygon.getZIndex();
    }

    @Override
    public void setZIndex(float v) {
        // The native z index is an int, so the fraction is dropped: 2.9 becomes 2 and -0.5 becomes
        // 0.
        polygon.setZIndex((int) v);
    }

    @Override
    public void setTag(Object o) {

    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public void setPoints(@NonNull List<LatLng> list) {

        // A null or empty list returns early and keeps the current outline.
        if (list == null || list.size() == 0){
            return;
        }
        // Points are converted with the map's coordinateType, and getPoints converts back with the
        // same type.
        List<com.baidu.mapapi.model.LatLng> baiduPointList = BaiduMapConverter.LatLngConverter.toBaiduLatLngList(list, mapAdapter.coordinateType);
        polygon.setPoints(baiduPointList);
    }

    @Override
    public List<LatLng> getPoints() {
        List<com.baidu.mapapi.model.LatLng> baiduPointList = polygon.getPoints();
        if (baiduPointList == null){
            return null;
        }
        return BaiduMapConverter.LatLngConverter.toSdkLatLngList(baiduPointList, mapAdapter.coordinateType);
    }

    @Override
    public boolean contains(@NonNull LatLng latLng) {

        // Works on SDK coordinates from getPoints. Fewer than three vertices can't enclose
        // anything, so the result is false.
        List<LatLng> pList = getPoints();
        if (pList == null || pList.size() < 3 || latLng == null){
            return false;
        }

        // Even-odd rule: each edge crossed left of the point flips the flag. The straddle test
        // guarantees the two latitudes differ, so the division never divides by zero.
        boolean isContain = false;
        // j 为上一个点的索引值
        for (int i = 0, j = pList.size() - 1; i < pList.size(); j = i, i++) {
            // 两个点的纬度在目标点纬度的两侧，且至少一个点不在目标点右侧，即可能和目标点有交点
            if ((((pList.get(i).latitude < latLng.latitude) &&
                    (pList.get(j).latitude >= latLng.latitude)) ||
                    ((pList.get(j).latitude < latLng.latitude) &&
                            (pList.get(i).latitude >= latLng.latitude)))
                    && (pList.get(i).longitude <= latLng.longitude || pList.get(j).longitude <= latLng.longitude)) {
                // 如果目标点在点 i 和点 j 连线与其纬度线交点的右侧，就相交一次
                if (pList.get(i).longitude + (latLng.latitude - pList.get(i).latitude) /
                        (pList.get(j).latitude - pList.get(i).latitude) * (pList.get(j).longitude - pList.get(i).longitude) < latLng.longitude)
                    isContain = !isContain;
            }
        }

        return isContain;
    }

    @Override
    public void setFillColor(int i) {
        polygon.setFillColor(i);
    }

    @Override
    public int getFillColor() {
        return polygon.getFillColor();
    }

    @Override
    public void setFillTexture(BitmapDescriptor bitmapDescriptor) {

    }

    @Override
    public BitmapDescriptor getFillTexture() {
        return null;
    }

    @Override
    public void setStrokeWidth(float v) {
        // syncStroke runs first because this.stroke supplies the color kept here.
        syncStroke();
        // The width is truncated to int: 3.7 becomes 3.
        Stroke stroke = new Stroke((int) v, this.stroke.color);
        polygon.setStroke(stroke);
        this.stroke = stroke;
    }

    @Override
    public float getStrokeWidth() {
        syncStroke();
        return polygon.getStroke().strokeWidth;
    }

    /**
     * The polygon's own stroke takes priority over the cached field. If neither exists, both get a
     * width-5 opaque black stroke.
     */
    public final void syncStroke(){
        if (stroke == null && polygon.getStroke() == null) {
            Stroke stroke =new Stroke(5,  0xFF000000);
            polygon.setStroke(stroke);
            this.stroke = stroke;
        } else if (polygon.getStroke() != null) {
            this.stroke = polygon.getStroke();
        }
    }

    @Override
    public void setStrokeColor(int i) {
        syncStroke();
        Stroke stroke =new Stroke(this.stroke.strokeWidth, i);
        polygon.setStroke(stroke);
        this.stroke = stroke;
    }

    @Override
    public int getStrokeColor() {
        syncStroke();
        return polygon.getStroke().color;
    }

    @Override
    public void setClickable(boolean b) {

    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
