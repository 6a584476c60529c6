// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// PolylineOptions: describes a Polyline to add.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xff000000;
    private List<Integer> colorsValues;
    private int width = 5;
    private boolean dottedLine;
    private boolean clickable = true;
    private boolean visible = true;
    private int zIndex;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> textureIndex;
    private boolean focus = true;
    private Bundle extraInfo;

    public PolylineOptions() {
    }

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        this.colorsValues = colorsValues;
        return this;
    }

    public List<Integer> getColorValues() {
        return colorsValues;
    }

    public PolylineOptions width(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public int getWidth() {
        return width;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    public List<Integer> getTextureIndexs() {
        return textureIndex;
    }

    public PolylineOptions focus(boolean focus) {
        this.focus = focus;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null) {
            throw new IllegalStateException("when you add a polyline, you must set its points");
        }
        Polyline p = new Polyline();
        p.points = new ArrayList<>(points);
        p.color = color;
        if (colorsValues != null) {
            p.colorList = new int[colorsValues.size()];
            for (int i = 0; i < p.colorList.length; i++) {
                p.colorList[i] = colorsValues.get(i);
            }
        }
        p.width = width;
        p.dottedLine = dottedLine;
        p.clickable = clickable;
        p.visible = visible;
        p.zIndex = zIndex;
        p.customTexture = customTexture;
        p.textureList = customTextureList;
        if (textureIndex != null) {
            p.indexs = new int[textureIndex.size()];
            for (int i = 0; i < p.indexs.length; i++) {
                p.indexs[i] = textureIndex.get(i);
            }
        }
        p.extraInfo = extraInfo;
        return p;
    }
}
