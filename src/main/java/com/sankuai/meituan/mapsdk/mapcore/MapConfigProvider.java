/*
 * Holds the map SDK's application context and reads two remote switch sets from Horn's cache.
 * Nothing is cached here: every getMapFix or getRenderConfig call reads and parses the cached JSON
 * again. A switch changed in Horn therefore shows on the next call, and repeated calls pay the
 * parse cost each time.
 */
package com.sankuai.meituan.mapsdk.mapcore;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.sankuai.meituan.mapsdk.mapcore.config.MTMapFix;
import com.sankuai.meituan.mapsdk.mapcore.config.MTMapRenderConfig;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

/**
 * The map SDK's context and its remote switches: the fix switches (Horn "mtmap_fix") and the
 * render settings (Horn "mtmap_render_config"), read from Horn's cache (JSON) each time they
 * are asked for; null while Horn holds none.
 */
public final class MapConfigProvider {

    public static final String HORN_MAP_FIX = "mtmap_fix";
    public static final String HORN_RENDER_CONFIG = "mtmap_render_config";

    /**
     * Volatile so that a context set on one thread is seen by readers on others.
     */
    private static volatile Context context;
    private static final Gson GSON = new Gson();

    private MapConfigProvider() {
    }

    public static void setContext(Context ctx) {
        // A null argument is ignored, and the earlier context is kept.
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static MTMapFix getMapFix() {
        return read(HORN_MAP_FIX, MTMapFix.class);
    }

    public static MTMapRenderConfig getRenderConfig() {
        return read(HORN_RENDER_CONFIG, MTMapRenderConfig.class);
    }

    private static <T> T read(String type, Class<T> cls) {
        try {
            String json = Horn.accessCache(type);
            // Empty or missing JSON gives null.
            return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, cls);
        } catch (Exception e) {
            MapLogger.logException(e);
            return null;
        }
    }
}
