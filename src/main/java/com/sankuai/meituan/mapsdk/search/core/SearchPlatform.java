package com.sankuai.meituan.mapsdk.search.core;

/**
 * 搜索调用方所在平台
 */
public enum SearchPlatform {
    /**
     * Renaming a constant changes the strings that name() and valueOf() use.
     */
    Android, MRN, MSI
}
