/*
 * Four constants with no fields or methods; declaration order fixes their ordinals, 0 to 3.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The coordinate system the caller's positions are in. Mainland China uses GCJ-02; Taiwan and
 * Hong Kong/Macao positions come as WGS-84 and are shifted when handed to a GCJ-02 engine.
 */
public enum RegionCoordinateType {
    CHINESE_MAINLAND,
    TAIWAN_WGS84,
    HONG_KONG_MACAO_WGS84,
    OVERSEAS
}
