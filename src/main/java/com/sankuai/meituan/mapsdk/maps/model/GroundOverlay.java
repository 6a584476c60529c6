package com.sankuai.meituan.mapsdk.maps.model;

/** An image laid on the ground of the map. */
public class GroundOverlay {
}
