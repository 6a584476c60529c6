package com.sankuai.meituan.mapsdk.search.core;

/**
 * map search服务的环境
 */
public enum MapSearchEnv {
    /**
     * 生产环境
     */
    RELEASE,
    /**
     * staging测试环境
     */
    STAGE,
}
