package com.sankuai.meituan.mapsdk.maps.model;

/** An arrow drawn along a path on the map. */
public class Arrow {
}
