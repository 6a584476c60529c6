package com.sankuai.meituan.android.knb.preload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;

import java.util.List;

/**
 * A process-wide singleton. init must run first, because every config read and write goes through
 * the static preloadStorageCenter.
 */
public class PreloadConfig {
    public static final String LEVEL0 = "level0";
    public static final String LEVEL1 = "level1";
    public static final String LEVEL2 = "level2";
    public static final String LEVEL3 = "level3";

    public static final String LAUNCH = "launch";

    public static final String PRELOAD_CONFIG_STORAGE = "titans_preload";


    public boolean useStorage = false;
    public boolean launched = false;
    public PreloadEntity entity;
    public static CIPStorageCenter preloadStorageCenter;

    public static boolean enablePreload() {
        // Preload needs API 21 or higher, and the switch defaults to on when no config value is
        // present.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && KNBConfig.getBooleanConfig("switch_using_preload", true);
    }

    public synchronized List<PreloadEntity.PreloadConfigItem> getConfigItem(String level) {
        // Loaded from storage on first read. useStorage is set even when storage has nothing, so
        // the next call tries storage again.
        if (entity == null) {
            entity = preloadStorageCenter.get(PRELOAD_CONFIG_STORAGE, new PreloadEntitySerializer());
            useStorage = true;
        }
        if (entity != null) {
            // An unknown level name, or a level with no list, yields null.
            if (TextUtils.equals(level, LEVEL0)) {
                return entity.level0;
            } else if (TextUtils.equals(level, LEVEL1)) {
                return entity.level1;
            } else if (TextUtils.equals(level, LEVEL2)) {
                return entity.level2;
            } else if (TextUtils.equals(level, LEVEL3)) {
                return entity.level3;
            }
        }
        return null;
    }

    public synchronized List<PreloadEntity.PreloadLaunchItem> getLaunchItem() {
        if (entity == null) {
            entity = preloadStorageCenter.get(PRELOAD_CONFIG_STORAGE, new PreloadEntitySerializer());
            useStorage = true;
        }
        if (entity != null) {
            return entity.launch;
        }
        return null;
    }

    public void handleLaunchItems(Context context) {
        // Launch items run at most once per process. launched is set only when the list is
        // non-empty, so an empty or missing list allows a retry.
        if (launched) {
            return;
        }
        List<PreloadEntity.PreloadLaunchItem> items = getLaunchItem();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PreloadEntity.PreloadLaunchItem item = items.get(i);
                PreloadWebViewManager.getInstance().createPreloadItem(context, item.level, item.name, item.query, null);
            }
            launched = true;
        }
    }

    /**
     * A fetched entity becomes the in-memory copy only if nothing was read from storage yet.
     * Otherwise the stored copy already loaded stays in use, and the new one is only saved.
     */
    public synchronized void handlePreloadResult(PreloadEntity entity) {
        if (!useStorage && this.entity == null) {
            this.entity = entity;
        }
        preloadStorageCenter.put(PRELOAD_CONFIG_STORAGE, entity, new PreloadEntitySerializer());
    }

    public static class PreloadConfigHolder {
        public static final PreloadConfig instance = new PreloadConfig();
    }

    public static PreloadConfig getInstance() {
        return PreloadConfigHolder.instance;
    }

    private PreloadConfig() {

    }

    public void init(Context context) {
        preloadStorageCenter = CIPStorageCenter.instance(context, PRELOAD_CONFIG_STORAGE);
    }

    public void warmWebView(final Context context) {
        // Asking for the default user agent forces the WebView provider to load on the UI thread.
        // Any failure is only logged.
        KNBRuntime.getRuntime().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
