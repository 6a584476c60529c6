package com.sankuai.meituan.mapsdk.maps.model;

/**
 * Codes come from the constructor, not ordinal(); keep them when reordering.
 */
public enum TileCacheType {
    NoCache(0),
    QualityLow(1);

    public int value = 0;

    private TileCacheType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
