/*
 * Keeps one uuid in a volatile static, so a value set on any thread is seen by the next read;
 * setUuid accepts null and overwrites.
 */
package com.sankuai.meituan.mapfoundation.mapuuid;

/**
 * The device uuid the map and location SDKs share. The host sets it once it is known; until
 * then it is null.
 */
public final class MapUuidProvider {

    private static volatile String uuid;

    private MapUuidProvider() {
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String value) {
        uuid = value;
    }
}
