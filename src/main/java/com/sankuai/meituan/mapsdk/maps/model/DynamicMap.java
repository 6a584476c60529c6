package com.sankuai.meituan.mapsdk.maps.model;

/** A layer of GeoJSON features the host styles at run time. */
public class DynamicMap {
}
