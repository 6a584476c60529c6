package com.sankuai.meituan.mapsdk.maps.model;

/** A honeycomb (hexagon bins) layer. */
public class HoneyCombOverlay {
}
