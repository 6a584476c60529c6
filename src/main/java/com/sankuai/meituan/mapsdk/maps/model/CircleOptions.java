package com.sankuai.meituan.mapsdk.maps.model;

/** How a circle is added. */
public class CircleOptions {
}
