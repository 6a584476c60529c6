/*
 * Lists what a polyline delegate must offer to model.Polyline. It covers geometry (points,
 * insertPoint, eraseTo), look (width, colour, per-segment colours, alpha, pattern, dash, textures,
 * text) and placement (z-index, visibility, avoidance, clickability). It also carries identity
 * through id and tag, and lets options be read back with or without a Context or replaced as a
 * whole.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

import java.util.List;

/** A polyline as an engine adapter implements it; model.Polyline forwards to it. */
public interface IPolyline {
    /**
     * The three-argument overload adds an animate flag.
     */
    void eraseTo(int index, LatLng point);
    float getAlpha();
    int getColor();
    String getId();
    PolylineOptions getOptions();
    PolylineOptions.PatternItem getPattern();
    List<LatLng> getPoints();
    Object getTag();
    PolylineOptions.Text getText();
    float getWidth();
    float getZIndex();
    void insertPoint(int index, LatLng refPoint);
    boolean isAvoidable();
    boolean isClickable();
    boolean isDottedLine();
    boolean isVisible();
    void remove();
    void setAlpha(float alpha);
    void setAvoidable(boolean avoidable);
    void setClickable(boolean clickable);
    void setColor(int color);
    /**
     * Takes an array of colours together with an array of indexes into the line.
     */
    void setColors(int[] colors, int[] colorIndexes);
    /**
     * Pairs with setCustomTextureList: this sets the indexes, that one sets the textures.
     */
    void setCustomTextureIndex(List<Integer> indexs);
    void setCustomTextureList(List<BitmapDescriptor> textures);
    void setEraseable(boolean eraseable);
    void setPattern(PolylineOptions.PatternItem item);
    void setPoints(List<LatLng> points);
    void setTag(Object tag);
    void setText(PolylineOptions.Text text);
    void setVisible(boolean visible);
    void setWidth(float width);
    void setZIndex(float zIndex);
    void eraseTo(int index, LatLng point, boolean animate);
    PolylineOptions getOptions(Context context);
    void setColorTexture(String colorTexture);
    void setDashPattern(int[] dashPattern);
    void setOptions(PolylineOptions options);
    /**
     * Unlike IMarker.startAnimation, this also takes a centre point.
     */
    void startAnimation(Animation animation, LatLng centerPoint);
}
