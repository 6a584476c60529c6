package com.sankuai.meituan.mapsdk.maps.model;

/** How a tile overlay is added. */
public class TileOverlayOptions {
}
