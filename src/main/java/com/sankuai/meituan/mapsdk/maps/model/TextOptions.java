package com.sankuai.meituan.mapsdk.maps.model;

/** How a text label is added. */
public class TextOptions {
}
