package com.sankuai.meituan.mapsdk.maps.model;

/** How a heat map layer is added. */
public class HeatOverlayOptions {
}
