package com.sankuai.meituan.mapsdk.search.core;

final public class MapSearch {

    /**
     * map search服务的环境，默认是RELEASE的生产环境
     */
    public static MapSearchEnv mapSearchEnv = MapSearchEnv.RELEASE;

    /**
     * 获取map search服务的环境，默认是RELEASE的生产环境
     */
    public static MapSearchEnv getMapSearchEnv() {
        return mapSearchEnv;
    }

    /**
     * 设置map search服务的环境，null时保持不变
     */
    public static void setMapSearchEnv(MapSearchEnv mapSearchEnv) {
        // A null argument keeps the current environment, so it can never be cleared through this
        // setter.
        if (mapSearchEnv != null) {
            MapSearch.mapSearchEnv = mapSearchEnv;
        }
    }
}
