package com.sankuai.meituan.mapsdk.maps.model;

/** How an arc is added. */
public class ArcOptions {
}
