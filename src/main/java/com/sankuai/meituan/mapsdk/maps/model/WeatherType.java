/*
 * Four constants carrying no data; NONE comes first, at ordinal 0.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** The weather effect drawn over the map. */
public enum WeatherType {
    NONE, RAIN, SNOW, FOG
}
