/*
 * Two zoom-level scales; IMapView.setZoomMode takes one to choose how the engine view counts zoom.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

/** How zoom levels are counted: the Meituan engine's own scale or the Tencent-compatible one. */
public enum ZoomMode {
    MEITUAN,
    TENCENT
}
