package com.sankuai.meituan.mapsdk.baiduadapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.Polyline;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a Baidu Polyline to IPolyline. Alpha, pattern, text, avoidable and tag live only in the
 * options. Other setters update the polyline and mirror the value into the options. The options
 * may be null everywhere except getTag and setTag.
 */
public class BaiduPolylineAdapter implements IPolyline {
    public boolean eraseable;
    public final Polyline polyline;
    public final PolylineOptions options;
    public final BaiduMTMap map;

    public BaiduPolylineAdapter(Polyline baiduPolyline, PolylineOptions options, BaiduMTMap baiduMTMap) {
        polyline = baiduPolyline;
        this.options = options;
        // The dotted flag is applied only here, from the options given at construction.
        if (options != null && options.isDottedLine()) {
            baiduPolyline.setDottedLine(true);
        }
        this.map = baiduMTMap;
    }

    @Override
    public void eraseTo(int index, LatLng point) {
        eraseTo(index, point, false);
    }

    @Override
    public float getAlpha() {
        // Alpha is never pushed to the polyline. Null options read as fully opaque.
        PolylineOptions options = this.options;
        if (options == null) {
            return 1.0F;
        }
        return options.getAlpha();
    }

    @Override
    public int getColor() {
        return polyline.getColor();
    }

    @Override
    public String getId() {
        // Derived from the platform object's hash code.
        return String.valueOf(polyline.hashCode());
    }

    @Override
    public PolylineOptions getOptions() {
        return options;
    }

    @Override
    public PolylineOptions.PatternItem getPattern() {
        PolylineOptions options = this.options;
        if (options == null) {
            return null;
        }
        return options.getPattern();
    }

    @Override
    public List<LatLng> getPoints() {
        // Converted back to SDK coordinates on every call.
        return BaiduMapConverter.LatLngConverter.toSdkLatLngList(polyline.getPoints(), map.coordinateType);
    }

    @Override
    public Object getTag() {
        return options.getTag();
    }

    @Override
    public PolylineOptions.Text getText() {
        PolylineOptions options = this.options;
        if (options != null) {
            return options.getText();
        }
        return null;
    }

    @Override
    public float getWidth() {
        return polyline.getWidth();
    }

    @Override
    public float getZIndex() {
        return polyline.getZIndex();
    }

    @Override
    public void insertPoint(int index, LatLng refPoint) {
        // Erasing stays enabled after this call.
        setEraseable(true);
        eraseTo(index, refPoint);
    }

    @Override
    public boolean isAvoidable() {
        PolylineOptions options = this.options;
        if (options != null) {
            return options.isAvoidable();
        }
        return false;
    }

    @Override
    public boolean isClickable() {
        return polyline.isClickable();
    }

    @Override
    public boolean isDottedLine() {
        return polyline.isDottedLine();
    }

    @Override
    public boolean isVisible() {
        return polyline.isVisible();
    }

    @Override
    public void remove() {
        if (map.getOverlayKeeper() != null) {
            map.getOverlayKeeper().removeOverlay(this);
        }
        polyline.remove();
    }

    @Override
    public void setAlpha(float alpha) {
        PolylineOptions options = this.options;
        if (options == null) {
            return;
        }
        options.alpha(alpha);
    }

    @Override
    public void setAvoidable(boolean avoidable) {
        PolylineOptions options = this.options;
        if (options != null) {
            options.avoidable(avoidable);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        polyline.setClickable(clickable);
        PolylineOptions options = this.options;
        if (options != null) {
            options.clickable(clickable);
        }
    }

    @Override
    public void setColor(int color) {
        polyline.setColor(color);
    }

    @Override
    public void setColors(int[] colors, int[] colorIndexes) {
        try {
            // Only colors reach the polyline. A platform exception is printed and swallowed,
            // leaving the previous colors.
            polyline.setColorList(colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCustomTextureIndex(List<Integer> indexs) {
        // Null or empty input leaves the texture indexes unchanged.
        if (indexs != null && indexs.size() != 0) {
            int[] indexArray = new int[indexs.size()];
            for (int i = 0; i < indexs.size(); i++) {
                indexArray[i] = indexs.get(i).intValue();
            }
            polyline.setIndexs(indexArray);
        }
    }

    @Override
    public void setCustomTextureList(List<BitmapDescriptor> textures) {
        polyline.setTextureList(BaiduMapConverter.toBaiduBitmaps(textures));
    }

    @Override
    public void setEraseable(boolean eraseable) {
        this.eraseable = eraseable;
    }

    @Override
    public void setPattern(PolylineOptions.PatternItem item) {
        // The pattern is stored and applied only when both the item and the options are non-null.
        if (item != null) {
            PolylineOptions options = this.options;
            if (options != null) {
                options.pattern(item);
                BaiduMapConverter.OverlayConverter.updateBaiduPolyline(item, polyline, this.options);
            }
        }
    }

    @Override
    public void setPoints(@NonNull List<LatLng> points) {
        List<com.baidu.mapapi.model.LatLng> baiduPoints = BaiduMapConverter.LatLngConverter.toBaiduLatLngList(points, map.coordinateType);
        // A null conversion leaves both the polyline and the options unchanged.
        if (baiduPoints == null) {
            return;
        }
        polyline.setPoints(baiduPoints);
        PolylineOptions options = this.options;
        if (options != null) {
            options.points(points);
        }
    }

    @Override
    public void setTag(Object tag) {
        options.tag(tag);
    }

    @Override
    public void setText(PolylineOptions.Text text) {
        PolylineOptions options = this.options;
        if (options != null) {
            options.text(text);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        polyline.setVisible(visible);
        PolylineOptions options = this.options;
        if (options != null) {
            options.visible(visible);
        }
    }

    @Override
    public void setWidth(float width) {
        // The map gets a truncated int while the options keep the float: 4.7 becomes 4 on the map
        // and stays 4.7 in the options.
        polyline.setWidth((int) width);
        PolylineOptions options = this.options;
        if (options != null) {
            options.width(width);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        polyline.setZIndex((int) zIndex);
        PolylineOptions options = this.options;
        if (options != null) {
            options.zIndex(zIndex);
        }
    }

    /**
     * Does nothing unless erasing is enabled and the options hold points. The index is clamped to
     * 0..size-1: with 5 points, 9 becomes 4 and -2 becomes 0.
     */
    @Override
    public void eraseTo(int index, LatLng point, boolean animate) {
        PolylineOptions options = this.options;
        if (options != null && eraseable) {
            List points = options.getPoints();
            if (points != null && !points.isEmpty()) {
                int size = points.size();
                int min = Math.min(Math.max(0, index), Math.max(size - 1, 0));
                // The options' own list is overwritten in place, so it must be mutable and earlier
                // erasures accumulate.
                LatLng firstPoint = (LatLng) points.get(min);
                // Collapse every point before the erase index onto it
                for (int i = 0; i < min; i++) {
                    points.set(i, firstPoint);
                }
                // Copied into a new ArrayList before being handed to the polyline.
                polyline.setPoints(new ArrayList<>(BaiduMapConverter.LatLngConverter.toBaiduLatLngList(points, map.coordinateType)));
            }
        }
    }

    @Override
    public PolylineOptions getOptions(Context context) {
        return options;
    }

    @Override
    public void setColorTexture(String colorTexture) {}

    @Override
    public void setDashPattern(int[] dashPattern) {}

    @Override
    public void setOptions(PolylineOptions options) {}

    @Override
    public void startAnimation(Animation animation, LatLng centerPoint) {}
}
