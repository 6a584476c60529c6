package com.sankuai.meituan.mapsdk.maps.model;

/** A custom style for the base map. */
public class CustomMapStyleOptions {
}
