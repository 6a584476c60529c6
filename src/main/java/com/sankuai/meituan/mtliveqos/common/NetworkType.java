/*
 * Each constant carries the lowercase name that reports use. The declaration order is the index
 * mapping, so inserting or reordering constants breaks values()[c + 2].
 */
package com.sankuai.meituan.mtliveqos.common;

/**
 * Network types as live QoS reports name them. The first two stand for no known network; the
 * others follow in the order of NetworkInfo2.getNetworkType codes (0 wifi ... 4 5G), so a code
 * c is values()[c + 2].
 */
public enum NetworkType {
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NONE("none"),
    NETWORK_WIFI("wifi"),
    NETWORK_2G("2g"),
    NETWORK_3G("3g"),
    NETWORK_4G("4g"),
    NETWORK_5G("5g");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
