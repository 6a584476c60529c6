package com.sankuai.meituan.mapsdk.maps.model;

/** A text label drawn on the map. */
public class Text {
}
