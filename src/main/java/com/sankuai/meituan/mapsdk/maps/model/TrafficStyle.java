package com.sankuai.meituan.mapsdk.maps.model;

/** Colours of the traffic layer. */
public class TrafficStyle {
}
