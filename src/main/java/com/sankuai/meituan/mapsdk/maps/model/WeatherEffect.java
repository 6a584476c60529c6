package com.sankuai.meituan.mapsdk.maps.model;

/** A weather effect drawn over the map; engines hand out their subclasses by type. */
public abstract class WeatherEffect {
}
