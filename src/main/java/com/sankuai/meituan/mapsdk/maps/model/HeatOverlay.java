package com.sankuai.meituan.mapsdk.maps.model;

/** A heat map layer. */
public class HeatOverlay {
}
