package com.sankuai.meituan.mapsdk.maps.model;

/** An arc drawn on the map (engines that draw arcs return one from addArcEnhance). */
public class Arc {
}
