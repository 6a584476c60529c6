package com.sankuai.meituan.mapsdk.maps.model;

/** How an arrow is added. */
public class ArrowOptions {
}
