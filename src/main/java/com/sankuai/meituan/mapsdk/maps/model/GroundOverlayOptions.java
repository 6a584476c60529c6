package com.sankuai.meituan.mapsdk.maps.model;

/** How a ground overlay is added. */
public class GroundOverlayOptions {
}
