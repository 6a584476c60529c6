/*
 * Serves boolean and string-list switches to the web container from two layers. The first is a
 * ConcurrentHashMap of values the app sets, which is checked first. The second is the latest
 * parsed JSON of the Horn config, used only when the local value is missing or of another type.
 * init must run with a context: it applies Horn's cached value at once and then registers for
 * updates, each of which replaces the whole remote object. That context, or KNBRuntime's when init
 * has not run, backs the offline storage and the preload fetch, which passes parsed PreloadEntity
 * results to PreloadConfig.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.service.Util;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.meituan.android.knb.preload.PreloadConfig;
import com.sankuai.meituan.android.knb.preload.PreloadEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The KNB container's remote switches: the JSON object of Horn config "titans_config" (its
 * cached value at init, then each update), with values the app sets itself (setConfig) taking
 * precedence. Also holds the offline-package config storage and fetches the preload config
 * (Horn "titans_preload") once a context is known.
 */
public final class KNBConfig {

    public static final String HORN_CONFIG = "titans_config";
    public static final String HORN_PRELOAD = "titans_preload";
    public static final String OFFLINE_STORAGE = "titans_offline_config";

    /**
     * Set once by init and used as the inited flag.
     */
    private static volatile Context context;
    /**
     * Replaced whole rather than changed in place, so readers always see one complete snapshot; it
     * starts empty, so lookups before init return the caller's defaults.
     */
    private static volatile JSONObject remote = new JSONObject();
    private static final Map<String, Object> local = new ConcurrentHashMap<>();
    private static volatile boolean firstPageWeb;

    private KNBConfig() {
    }

    public static boolean hasInited() {
        return context != null;
    }

    public static synchronized void init(Context ctx) {
        // The synchronized method and this check make a second init, concurrent or later, a no-op,
        // so the Horn callback is registered only once.
        if (ctx == null || context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        applyRemote(Horn.accessCache(HORN_CONFIG));
        Horn.register(HORN_CONFIG, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String value) {
                if (enable) {
                    applyRemote(value);
                }
            }
        });
    }

    private static void applyRemote(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            remote = new JSONObject(json);
        } catch (Exception ignored) {
            // a malformed update keeps the values before it
        }
    }

    /** The app's own value for the key, which wins over the remote one. */
    public static void setConfig(String key, Object value) {
        if (key == null) {
            return;
        }
        // A null value clears the override and lets the remote value show through again.
        if (value == null) {
            local.remove(key);
        } else {
            local.put(key, value);
        }
    }

    public static boolean getBooleanConfig(String key, boolean def) {
        Object v = local.get(key);
        // An override of another type, e.g. the string "true", is ignored and the remote value is
        // used.
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return remote.optBoolean(key, def);
    }

    @SuppressWarnings("unchecked")
    public static List<String> getStringListConfig(String key, List<String> def) {
        Object v = local.get(key);
        // A local List is returned as stored, without a copy, and its elements are not checked to
        // be strings.
        if (v instanceof List) {
            return (List<String>) v;
        }
        JSONArray array = remote.optJSONArray(key);
        if (array == null) {
            return def;
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns other element types into text, e.g. [1, true] gives "1" and "true".
            out.add(array.optString(i));
        }
        return Collections.unmodifiableList(out);
    }

    /** Whether the app opened with a web page (preloading then waits). */
    public static boolean isFirstPageWeb() {
        return firstPageWeb;
    }

    public static void setFirstPageWeb(boolean on) {
        firstPageWeb = on;
    }

    /** Where the offline-package configs are kept. */
    public static CIPStorageCenter getOfflineCIPStorageCenter() {
        // Falls back to the runtime's context when init has not run; that context can be null too.
        Context ctx = context != null ? context : KNBRuntime.getRuntime().getContext();
        return CIPStorageCenter.instance(ctx, OFFLINE_STORAGE);
    }

    /** Fetches the preload config from Horn (cache, then updates) and hands it to PreloadConfig. */
    public static void pullPreloadConfig() {
        Context ctx = context != null ? context : KNBRuntime.getRuntime().getContext();
        if (ctx == null) {
            return;
        }
        // PreloadConfig gets the context before any result, so it is ready when the cached value
        // is applied on the next line.
        PreloadConfig.getInstance().init(ctx);
        applyPreload(Horn.accessCache(HORN_PRELOAD));
        Horn.register(HORN_PRELOAD, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String value) {
                if (enable) {
                    applyPreload(value);
                }
            }
        });
    }

    private static void applyPreload(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // An empty value or a null parse result never reaches PreloadConfig.
        PreloadEntity entity = Util.fromJson(json, new TypeToken<PreloadEntity>() {
        }.getType());
        if (entity != null) {
            PreloadConfig.getInstance().handlePreloadResult(entity);
        }
    }
}
