package com.sankuai.meituan.mapsdk.maps.model;

/** A circle drawn on the map. */
public class Circle {
}
