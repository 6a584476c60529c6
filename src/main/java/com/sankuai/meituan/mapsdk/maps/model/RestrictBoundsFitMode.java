/*
 * Two constants carrying no data; FIT_WIDTH is ordinal 0, FIT_HEIGHT 1.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** How a restricted area fits the view. */
public enum RestrictBoundsFitMode {
    FIT_WIDTH, FIT_HEIGHT
}
