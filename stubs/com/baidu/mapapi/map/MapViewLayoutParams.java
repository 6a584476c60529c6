// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MapViewLayoutParams: lays a child of MapView at a map position (mapMode) or a screen point (absoluteMode).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 5;
    public static final int ALIGN_CENTER_HORIZONTAL = 4;
    public static final int ALIGN_TOP = 8;
    public static final int ALIGN_BOTTOM = 16;
    public static final int ALIGN_CENTER_VERTICAL = 32;

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    LatLng position;
    Point point;
    ELayoutMode layoutMode;
    int xOffset;
    int yOffset;
    int align;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        this.position = b.position;
        this.point = b.point;
        this.layoutMode = b.layoutMode;
        this.xOffset = b.xOffset;
        this.yOffset = b.yOffset;
        this.align = b.align;
    }

    public static final class Builder {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LatLng position;
        Point point;
        ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        int xOffset;
        int yOffset;
        int align = ALIGN_CENTER_HORIZONTAL | ALIGN_BOTTOM;

        public Builder() {
        }

        public Builder layoutMode(ELayoutMode mode) {
            this.layoutMode = mode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder xOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder align(int horizontal, int vertical) {
            this.align = horizontal | vertical;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public MapViewLayoutParams build() {
            if (layoutMode == ELayoutMode.mapMode && position == null) {
                throw new IllegalStateException("if it is map mode, you must supply position info");
            }
            if (layoutMode == ELayoutMode.absoluteMode && point == null) {
                throw new IllegalStateException("if it is absolute mode, you must supply point info");
            }
            return new MapViewLayoutParams(this);
        }
    }
}
