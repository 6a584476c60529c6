package com.sankuai.meituan.mapsdk.maps.model;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum EdgeSide {
    NONE,
    TOP,
    LEFT,
    BOTTOM,
    RIGHT
}
