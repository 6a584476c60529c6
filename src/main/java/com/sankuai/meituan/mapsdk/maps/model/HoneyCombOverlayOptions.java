package com.sankuai.meituan.mapsdk.maps.model;

/** How a honeycomb layer is added. */
public class HoneyCombOverlayOptions {
}
