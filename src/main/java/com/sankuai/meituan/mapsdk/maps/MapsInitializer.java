/*
 * Stores the SDK's global settings at start-up and hands the context to the bitmap and config
 * helpers; the getters return 0 or null until initMapSDK runs.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

import com.sankuai.meituan.mapsdk.mapcore.MapConfigProvider;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;

/** Map SDK setup: the map provider type, the host's app id, device id and key. */
public final class MapsInitializer {

    /**
     * Volatile, so a value written by initMapSDK on one thread is seen by readers on other
     * threads.
     */
    private static volatile int mapType;
    private static volatile int appId;
    private static volatile String uuid;
    private static volatile String key;

    private MapsInitializer() {
    }

    public static void initMapSDK(Context context, int type, int hostAppId, String deviceId, String mapKey) {
        BitmapDescriptorFactory.setContext(context);
        MapConfigProvider.setContext(context);
        mapType = type;
        appId = hostAppId;
        uuid = deviceId;
        key = mapKey;
    }

    public static int getMapType() {
        return mapType;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getUuid() {
        return uuid;
    }

    public static String getKey() {
        return key;
    }
}
