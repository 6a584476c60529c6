/*
 * Holds one shared string constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.sankuai.meituan.mapsdk.maps;

/** Map SDK constants shared by its service clients. */
public final class MapUtils {

    /** Base URL of the map services (config, outline areas, search). */
    public static final String HOST_URL = "https://lbsapi.sankuai.com/";

    private MapUtils() {
    }
}
