package com.sankuai.meituan.android.knb.preload;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.AbsOnWebClientListener;
import com.sankuai.meituan.android.knb.util.EnvUtil;
import com.sankuai.meituan.android.knb.util.UriUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PreloadWebViewManager {
    public HashMap<String, PreloadItemExt> mPreloadWebViewMap = new HashMap<>(2);
    /**
     * Sorts items with more names, that is longer inheritance chains, first.
     */
    public Comparator sizeCompareIml = new Comparator<PreloadItem>() {
        @Override
        public int compare(PreloadItem o1, PreloadItem o2) {
            return o2.names.size() - o1.names.size();
        }
    };

    /**
     * The holder class creates the instance the first time getInstance is called.
     */
    public static class PreloadWebViewManagerHolder {
        public static final PreloadWebViewManager instance = new PreloadWebViewManager();
    }

    private PreloadWebViewManager() {}

    private PreloadItemExt findFitPrelodItem(List<String> names, int maxLevel, int minLevel) {
        if (mPreloadWebViewMap.values().size() > 0) {
            PreloadItemExt[] listArray = new PreloadItemExt[mPreloadWebViewMap.values().size()];
            mPreloadWebViewMap.values().toArray(listArray);
            Arrays.sort(listArray, sizeCompareIml);
            for (int i = 0; i < listArray.length; i++) {
                PreloadItemExt item = listArray[i];
                if (item.level >= minLevel && item.level <= maxLevel && item.names.size() <= names.size()) {
                    int j = 0;
                    for (; j < item.names.size(); j++) {
                        // The list is sorted longest chain first, and an item qualifies only when
                        // every position j holds the same name in both chains. Chains are root
                        // first, so position 0 is the base config.
                        if (!TextUtils.equals(item.names.get(j), names.get(j))) {
                            break;
                        }
                    }
                    if (j == item.names.size()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public static PreloadWebViewManager getInstance() {
        return PreloadWebViewManagerHolder.instance;
    }

    public void setup(String key) {
        if (TextUtils.equals(key, "preload")) {
            KNBConfig.pullPreloadConfig();
        }
    }

    /**
     * 根据client的name获取相应的配置
     *
     * @param configItems client配置的收集
     * @param names       client name
     * @param level       client的级别，0为基准
     */
    public void staticPrepare(List<PreloadEntity.PreloadConfigItem> configItems,
            List<String> names, String name, int level) {
        // A negative level ends the inheritance walk, so a chain never goes below level 0.
        if (level < 0) {
            return;
        }
        // Configs are grouped by level, for example level 2 is looked up under "level2".
        String levelKey = "level" + level;
        List<PreloadEntity.PreloadConfigItem> configItemList = PreloadConfig.getInstance().getConfigItem(levelKey);
        if (configItemList != null) {
            // Only the first config with a matching name at this level is used. Its inherited
            // parent is resolved one level lower and added first, so names ends up root first and
            // ends with the requested name. A parent that is not found adds nothing, but the child
            // is still added.
            for (PreloadEntity.PreloadConfigItem item : configItemList) {
                if (TextUtils.equals(name, item.name)) {
                    if (!TextUtils.isEmpty(item.inherit)) {
                        staticPrepare(configItems, names, item.inherit, level - 1);
                    }
                    names.add(item.name);
                    configItems.add(item);
                    break;
                }
            }
        }
    }

    /**
     * 创建预加载页面，成功后放入缓存
     *
     * @param context  context用于创建页面
     * @param level    预加载页面的级别
     * @param name     配置名
     * @param querys   一些附加参数
     * @param callback 回调
     */
    public void createPreloadItem(final Context context, final int level, String name, JSONObject querys, PreloadConfigCallback callback) {
        if (EnvUtil.self().debugTitans()) {
            Log.e("Preload", String.format("createPreloadItem console level:%d,name:%s", level, name));
        }
        final PreloadConfigCallback oldC = callback;
        // The wrapper always stores a successful page in the map under its own config name, before
        // the caller's callback runs.
        callback = new PreloadConfigCallback() {
            @Override
            public void onSuccess(PreloadItem item) {
                putPreloadItem(getLastItem(item.names), (PreloadItemExt) item);
                if (oldC != null) {
                    oldC.onSuccess(item);
                }
            }

            @Override
            public void onError(String msg) {
                if (oldC != null) {
                    oldC.onError(msg);
                }
            }
        };
        PreloadItemExt item = createPreloadItemExt(name, level);
        item.querys = querys;
        if (item.names.isEmpty() || item.configItems.isEmpty()) {
            if (callback != null) {
                callback.onError("no configItems");
            }
            return;
        }
        // An old level of -1 marks a new item, while upgradePreloadItem passes the item's previous
        // level. The task is posted to the main looper because WebView work must run on the UI
        // thread.
        PreloadPageTask task = new PreloadPageTask(callback, context, -1, level, item);
        new Handler(Looper.getMainLooper()).post(task);
    }

    public PreloadItemExt createPreloadItemExt(String name, int level) {
        PreloadItemExt item = new PreloadItemExt();
        ArrayList<PreloadEntity.PreloadConfigItem> configItems = new ArrayList<>(4);
        ArrayList<String> names = new ArrayList<>(4);
        staticPrepare(configItems, names, name, level);
        item.names = names;
        item.configItems = configItems;
        return item;
    }

    /**
     * 升级预加载页面配置
     *
     * @param item        要升级的页面
     * @param level       升级到新的级别
     * @param configItems 新的配置
     * @param names       新的名字,用于确认唯一性
     */
    public void upgradePreloadItem(PreloadItemExt item, int level, List<PreloadEntity.PreloadConfigItem> configItems, List<String> names, PreloadConfigCallback callback) {
        // The item is changed in place before the task runs, so anyone holding it sees the new
        // level at once.
        int oldLevel = item.level;
        item.level = level;
        item.names = names;
        item.configItems = configItems;
        PreloadPageTask task = new PreloadPageTask(callback, null, oldLevel, level, item);
        new Handler(Looper.getMainLooper()).post(task);
    }

    public PreloadItem preloadPage(final Context context, int level, int minLevel, String name, final boolean dispose, final JSONObject querys, final PreloadConfigCallback callback) {
        try {
            if (KNBConfig.isFirstPageWeb()) {
                if (callback != null) {
                    callback.onError("cold web page;did not preload");
                }
                return null;
            }
            ArrayList<PreloadEntity.PreloadConfigItem> configItems = new ArrayList<>(4);
            ArrayList<String> names = new ArrayList<>(4);
            staticPrepare(configItems, names, name, level);
            PreloadItemExt item = findFitPrelodItem(names, level, minLevel);
            if (item == null) {
                // A minLevel of -1 means the caller allows a new page to be created. Any other
                // value only reuses a cached page.
                if (minLevel != -1) {
                    if (callback != null) {
                        callback.onError("no preload item and no create");
                    }
                    return null;
                }
                createPreloadItem(context, level, name, querys, new PreloadConfigCallback() {
                    @Override
                    public void onSuccess(PreloadItem item) {
                        item.dispose = dispose;
                        if (callback != null) {
                            callback.onSuccess(item);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
                // When a page has to be created, null is returned right away and the page arrives
                // later through the callback.
                return null;
            } else {
                // A disposed page is taken out of the map so it cannot be handed out again.
                if (dispose) {
                    item.dispose = true;
                    mPreloadWebViewMap.remove(getLastItem(item.names));
                } else {
                    // These values are read before the upgrade below changes item.level and
                    // item.names, so the replacement built 300 ms later uses the level and name
                    // the page had when it was handed out.
                    final int reCreateLevel = item.level;
                    final String reCreateName = getLastItem(item.names);
                    final boolean reCreateDispose = item.dispose;
                    final JSONObject oldQuerys = item.querys;
                    item.page.getWebView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPreloadWebViewMap.containsKey(reCreateName)) {
                                return;
                            }
                            createPreloadItem(context, reCreateLevel, reCreateName, oldQuerys, new PreloadConfigCallback() {
                                @Override
                                public void onSuccess(PreloadItem item) {
                                    item.dispose = reCreateDispose;
                                }

                                @Override
                                public void onError(String msg) {
                                    if (callback != null) {
                                        callback.onError(msg);
                                    }
                                }
                            });
                        }
                    }, 300);
                }
                if (item.level < level) {
                    //尝试升级
                    upgradePreloadItem(item, level, configItems, names, null);
                }
                if (callback != null) {
                    callback.onSuccess(item);
                }
                return item;
            }
        } catch (Exception e) {
            if (EnvUtil.self().debugTitans()) {
                Log.e("Preload", e.getMessage());
            }
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the requested config name, which is the last element of a root-first chain.
     */
    public String getLastItem(List<String> names) {
        if (names != null) {
            return names.get(names.size() - 1);
        }
        return null;
    }

    private void putPreloadItem(String name, PreloadItemExt item) {
        // The first page stored under a name is kept, and later pages with the same name are not
        // stored.
        if (!mPreloadWebViewMap.containsKey(name)) {
            if (EnvUtil.self().debugTitans()) {
                Log.e("Preload", "console preload successful");
            }
            mPreloadWebViewMap.put(name, item);
        }
    }

    public KNBWebCompat obtainPreloadWebViewPage(final Activity activity) {
        if (!PreloadConfig.enablePreload()) {
            return null;
        }
        try {
            if (activity.getIntent().getData() == null) {
                return null;
            }
            String url = activity.getIntent().getData().getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                url = activity.getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Uri uri = Uri.parse(url);
            String preloadInfo = uri.getQueryParameter("preload");
            if (TextUtils.isEmpty(preloadInfo)) {
                return null;
            }
            // A non-numeric value throws, and the catch below returns null.
            int preload = Integer.parseInt(preloadInfo);
            if (preload != 1 && preload != 2) {
                return null;
            }
            String clearUrl = UriUtil.clearQueryAndFragment(url);
            PreloadItem item = mPreloadWebViewMap.get(clearUrl);
            if (item == null) {
                // A minLevel of 0 (not -1) means only an already cached page at level 0 to 3 is
                // reused, and a new one is never created here. With dispose set to true, a found
                // page is also taken out of the map.
                item = preloadPage(activity.getApplicationContext(), 3,
                        0, clearUrl, true, null, null);
            } else {
                // A cached page is removed so it is given to only one activity.
                mPreloadWebViewMap.remove(clearUrl);
            }
            if (item != null) {
                View view = item.page.getWebView();
                // The preloaded WebView was built on a MutableContextWrapper, so swapping its base
                // to this activity makes the view resolve the activity as its context.
                if (view.getContext() instanceof MutableContextWrapper) {
                    MutableContextWrapper wrapper = (MutableContextWrapper) view.getContext();
                    wrapper.setBaseContext(activity);
                }
                item.page.setActivity(activity);
                // A preload value of 2 also builds a replacement page 300 ms later, so the next
                // request can find one in the cache.
                if (preload == 2) {
                    final Context context = activity.getApplicationContext();
                    final int reCreateLevel = item.level;
                    final String reCreateName = getLastItem(item.names);
                    final JSONObject querys = item instanceof PreloadItemExt ? ((PreloadItemExt) item).querys
                            : null;
                    item.page.getWebView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createPreloadItem(context, reCreateLevel, reCreateName, querys, null);
                        }
                    }, 300);
                }
                // escape the url for a single-quoted JS string
                String rawUrl = url.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // rawURL is set only when the page already defines window.TitansLoader. The url
                // has its backslashes doubled before quotes and line breaks are escaped, so the
                // escapes added afterwards are not doubled again.
                item.page.getWebHandler().loadJs(String.format("javascript:" +
                        "if (window.TitansLoader) {" +
                        "window.TitansLoader.rawURL = '%s';" +
                        "} " +
                        "console.log(\'window.TitansLoader.rawURL=\'" +
                        " + window.TitansLoader.rawURL)", rawUrl));
                return item.page;
            }
        } catch (Exception e) {
            if (KNBWebManager.isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 销毁持有该webview的预加载页面
     *
     * @param webView 持有页面的webview
     */
    public void disposePage(WebView webView) {
        if (webView == null) {
            return;
        }
        for (String url: mPreloadWebViewMap.keySet()) {
            PreloadItem item = mPreloadWebViewMap.get(url);
            if (item != null && item.page != null && item.page.getWebView() == webView) {
                // Returning right after the remove matters: going on with the keySet loop after
                // changing the HashMap would throw ConcurrentModificationException.
                mPreloadWebViewMap.remove(url);
                destroyPreloadWebViewPage(item.page);
                return;
            }
        }
    }

    public void disposePage(String queryLevel, String clearUrl) {
        // If either argument is empty, every cached page is destroyed. Otherwise one page is
        // destroyed only when its level matches, and a non-numeric level removes nothing.
        if (TextUtils.isEmpty(queryLevel)
                || TextUtils.isEmpty(clearUrl)) {
            for (PreloadItem item: mPreloadWebViewMap.values()) {
                destroyPreloadWebViewPage(item.page);
            }
            mPreloadWebViewMap.clear();
        } else {
            PreloadItem item = mPreloadWebViewMap.get(clearUrl);
            try {
                int level = Integer.parseInt(queryLevel);
                if (item != null && item.level == level) {
                    mPreloadWebViewMap.remove(clearUrl);
                    destroyPreloadWebViewPage(item.page);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public KNBWebCompat preloadWebViewPage(Context context, String url,
            JSONObject parms, final ValueCallback<String> callback) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            if (KNBWebManager.isDebug()) {
                e.printStackTrace();
            }
        }
        // Opaque URIs such as mailto: are rejected because their query parameters cannot be read.
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        KNBWebCompat compat = KNBWebCompactFactory.getKNBCompact(3);
        Bundle bundle = new Bundle();
        if (parms != null) {
            Iterator<String> it = parms.keys();
            while (it.hasNext()) {
                String key = it.next();
                bundle.putString(key, parms.optString(key));
            }
        }
        UriUtil.fillQueryParameterInBundle(uri, bundle);
        // The wrapper lets obtainPreloadWebViewPage switch the base context to the activity that
        // later shows this page.
        MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
        compat.onCreate(contextWrapper, bundle);
        compat.onCreateView(LayoutInflater.from(contextWrapper), null);
        compat.setOnWebViewClientListener(new AbsOnWebClientListener() {
            private String lastUrl;

            private boolean isLoaded(String url) {
                return TextUtils.equals(url, lastUrl);
            }

            @Override
            public void onPageFinished(String url) {
                if (EnvUtil.self().debugTitans()) {
                    Log.e("Preload", "preloadWebViewPage onPageFinished 000 url=" + url);
                }
                // The callback fires once for each new URL, so repeated finish events for the same
                // URL are ignored.
                if (!isLoaded(url)) {
                    callback.onReceiveValue(url);
                    lastUrl = url;
                }
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                super.onPageStarted(url, favicon);
                if (EnvUtil.self().debugTitans()) {
                    Log.e("Preload", "preloadWebViewPage onPageStarted 000 url=" + url);
                }
            }
        });
        // There is no saved state for a preloaded page, so null is passed.
        compat.onActivityCreated(null);
        return compat;
    }

    public void destroyPreloadWebViewPage(KNBWebCompat webView) {
        // Failures are swallowed so that destroying all pages in a loop keeps going past one bad
        // page.
        try {
            webView.onDestroy();
        } catch (Exception e) {
            if (KNBWebManager.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public interface PreloadConfigCallback {
        void onSuccess(PreloadItem item);

        void onError(String msg);
    }
}
