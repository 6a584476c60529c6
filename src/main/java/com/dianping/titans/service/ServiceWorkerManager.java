package com.dianping.titans.service;

import android.content.Context;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.android.cipstorage.StorageCallback;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.Mode;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.e_2;
import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.h0;
import com.sankuai.meituan.retrofit2.h_2;
import com.sankuai.meituan.retrofit2.m0;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Process-wide singleton that keeps per-scope config lists in storage, the HTTP client, and one
 * ServiceWorker per WebView.
 */
public final class ServiceWorkerManager {
    public static final String TAG = "knb_sw";
    public static final String SCOPE_GLOBAL_CONFIG = "GlobalConfig";
    public static final String SW_SERVICE_CONFIG_CHANNEL = "s_config";
    public static final String URL_RETROFIT_BASE = "https://i.example";
    public static final String URL_GLOBAL_CONFIG = "https://portal.example/knb/sw/global";
    public static volatile ServiceWorkerManager serviceWorkerManager;
    public static volatile boolean DEBUG;
    /**
     * Read only by the constructor, which installs a default when this is still null.
     */
    public static com.sankuai.meituan.retrofit2.raw.a_2.a_3 factory;
    /**
     * Weak keys let a collected WebView drop its worker. All access holds workerLock, because
     * WeakHashMap is not synchronized.
     */
    public final Map<WebView, ServiceWorker> workerWeakHashMap = new WeakHashMap<>();
    public final Object workerLock = new Object();
    public Context mContext;
    public m0 mRetrofit;// Retrofit 初始化需要factory
    public CIPStorageCenter mCIPStorage;
    /**
     * Scope to a list of resource hashes; guarded by synchronizing on the map itself.
     */
    public final Map<String, List<String>> invalidScopeRes = new HashMap<>();

    public ServiceWorkerManager(Context context) {
        // The application context is kept so the singleton does not hold a shorter-lived context.
        mContext = context.getApplicationContext();
        if (factory == null) {
            factory = com.sankuai.meituan.retrofit2.callfactory.urlconnection.a_2.c();
        }
        mCIPStorage = CIPStorageCenter.instance(context, SW_SERVICE_CONFIG_CHANNEL);
        m0.e_2 builder = new m0.e_2();
        builder.a(URL_RETROFIT_BASE);
        builder.a(factory);
        builder.a(new h_2.a_2() {
            @Override
            public h_2<JSONObject, g0> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, m0 retrofit) {
                if (type == JSONObject.class) {
                    return new h_2<JSONObject, g0>() {
                        @Override
                        public g0 convert(JSONObject jsonObject) throws IOException {
                            // A null body is sent as an empty JSON-typed body instead of failing.
                            return h0.a(jsonObject == null ? new byte[0] : jsonObject.toString().getBytes("UTF-8"), "application/json; charset=UTF-8");
                        }
                    };
                }
                return null;
            }
        });
        builder.a(com.sankuai.meituan.retrofit2.converter.gson.a_2.a(GsonProvider.getGson()));
        mRetrofit = builder.a();
    }

    public static void setOfflineRetrofitFactory(com.sankuai.meituan.retrofit2.raw.a_2.a_3 factory) {
        // 需在实例创建之前调用
        ServiceWorkerManager.factory = factory;
    }

    /**
     * Double-checked creation on a volatile field; init runs once, inside the lock. A null context
     * creates nothing and returns false unless an instance already exists.
     */
    public static boolean createInstance(Context context) {
        if (serviceWorkerManager == null) {
            synchronized (ServiceWorkerManager.class) {
                if (serviceWorkerManager == null) {
                    if (context != null) {
                        serviceWorkerManager = new ServiceWorkerManager(context);
                        serviceWorkerManager.init();
                    }
                }
            }
        }
        if (!KNBConfig.hasInited()) {
            KNBConfig.init(context);
        }
        return serviceWorkerManager != null;
    }

    public static ServiceWorkerManager getInstance() {
        return serviceWorkerManager;
    }

    public static ServiceWorkerManager getInstance(Context context) {
        if (serviceWorkerManager == null) {
            boolean init = createInstance(context);
            if (!init) {
                return null;
            }
        }
        return serviceWorkerManager;
    }

    /**
     * Workers are created lazily, one per WebView, and the same instance is returned until
     * destroyServiceWorker.
     */
    public static ServiceWorker getServiceWorker(WebView view) {
        if (view == null || !createInstance(view.getContext())) {
            if (DEBUG) {
                Log.e(TAG, "state error", new Exception());
            }
            return null;
        }

        ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
        synchronized (manager.workerLock) {
            ServiceWorker worker = manager.workerWeakHashMap.get(view);
            if (worker != null) {
                return worker;
            }
            worker = new ServiceWorker();
            manager.workerWeakHashMap.put(view, worker);
            return worker;
        }
    }

    /**
     * 把WebView从Group中退出
     * 下次使用时，重新进入Group
     */
    public static void destroyServiceWorker(WebView view) {
        if (view == null) {
            return;
        }
        ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
        if (manager == null) {
            return;
        }
        // Scope usage is saved and space cleanup triggered before the worker is dropped.
        CacheManager.getInstance().saveScopeUsage();
        OfflineResponseManager.triggerSpaceClean(manager.getContext());
        synchronized (manager.workerLock) {
            manager.workerWeakHashMap.remove(view);
        }
    }

    /**
     * Descending order puts a longer scope before a shorter one it extends: "ab" sorts before "a".
     * The global key is left out because it is searched last, separately.
     */
    private Set<String> getSortedScopeList() {
        Set<String> set = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return right.compareTo(left);
            }
        });// 倒排
        Map<String, ?> map = mCIPStorage.getAll(Mode.MODE_DEFAULT);
        for (String key : map.keySet()) {
            if (!SCOPE_GLOBAL_CONFIG.equals(key)) {
                try {
                    set.add(key);
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e(TAG, null, e);
                    }
                }
            }
        }
        return set;
    }

    /**
     * The global config is fetched asynchronously and stored under SCOPE_GLOBAL_CONFIG; failures
     * are only logged. Space cleanup is triggered at once, without waiting for the fetch.
     */
    private void init() {
        final Call<List<ServiceConfig>> response = mRetrofit.a(Api.class).getServiceConfig(URL_GLOBAL_CONFIG);
        response.a(new e_2<List<ServiceConfig>>() {
            @Override
            public void onFailure(Call<List<ServiceConfig>> call, Throwable throwable) {
                if (DEBUG) {
                    Log.e(TAG, "swm onFailure", throwable);
                }
            }

            @Override
            public void onResponse(Call<List<ServiceConfig>> call, Response<List<ServiceConfig>> response) {
                try {
                    mCIPStorage.put(SCOPE_GLOBAL_CONFIG, response.a(), new ServiceConfigListSerializer(), new StorageCallback<List<ServiceConfig>>() {

                        @Override
                        public void onGetFinish(boolean success, String key, Mode type, String reqId, List<ServiceConfig> value) {

                        }

                        @Override
                        public void onSetFinish(boolean success, String key, Mode type, String reqId) {

                        }
                    }, Mode.MODE_DEFAULT);
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e(TAG, "swm global onResponse", e);
                    }
                }
            }
        });

        // 每次初始化都触发清理掉无用空间
        OfflineResponseManager.triggerSpaceClean(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Searches scopes that prefix currentUrl, most specific first, taking the first matching
     * config in each stored list. The global list comes last. An empty currentUrl skips every
     * scoped list, and null means no match. Each call reads and deserializes storage again.
     */
    public Pair<String, ServiceConfig> getFirstMatchedConfig(String url, String currentUrl) {
        boolean checkCurrentUrl = !TextUtils.isEmpty(currentUrl);
        Set<String> set = getSortedScopeList();
        List<String> scopeList = new ArrayList<>();
        for (String scope : set) {
            if (!checkCurrentUrl || !currentUrl.startsWith(scope)) {
                continue;
            }
            scopeList.add(scope);
        }
        for (String scope : scopeList) {
            List<ServiceConfig> configs = mCIPStorage.get(scope, new ServiceConfigListSerializer(), Mode.MODE_DEFAULT);
            if (configs == null) {
                continue;
            }
            for (ServiceConfig config : configs) {
                if (config.match(url)) {
                    return Pair.create(scope, config);
                }
            }
        }
        List<ServiceConfig> list = mCIPStorage.get(SCOPE_GLOBAL_CONFIG, new ServiceConfigListSerializer(), Mode.MODE_DEFAULT);
        if (list != null) {
            for (ServiceConfig config : list) {
                if (config.match(url)) {
                    return Pair.create(SCOPE_GLOBAL_CONFIG, config);
                }
            }
        }
        return null;
    }

    /**
     * Returns false when offline is switched off or the scope is empty. In debug builds errors are
     * rethrown instead of returning false.
     */
    public boolean register(String scope, List<ServiceConfig> config) {
        try {
            if (!KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                return false;
            }
            if (DEBUG) {
                Log.d(TAG, "rg: " + scope + " - " + config, new Exception());
            }
            if (TextUtils.isEmpty(scope)) {
                return false;
            }
            updateServiceConfig(scope, config);
            return true;
        } catch (Throwable throwable) {
            if (KNBWebManager.isDebug()) {
                throw throwable;
            }
        }
        return false;
    }

    /**
     * Runs on the thread pool with a blocking request. A null config list reports
     * ERROR_CONFIG_EMPTY, and any exception reports ERROR_INNER with its message.
     */
    public void register(final String scope, final String configUrl, ServiceWorker.IRegisterListener listener) {
        KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Api api = mRetrofit.a(Api.class);
                    Call<List<ServiceConfig>> response = api.getServiceConfig(configUrl);
                    List<ServiceConfig> configs = response.execute().a();
                    if (configs == null) {
                        if (listener != null) {
                            listener.onResult(scope, ServiceWorker.IRegisterListener.ERROR_CONFIG_EMPTY, "no config found");
                        }
                        return;
                    }

                    register(scope, configs);// 内部检查是否开启离线模式

                    if (listener != null) {
                        listener.onResult(scope, ServiceWorker.IRegisterListener.ERROR_SUCCEED, "succeed");
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e(TAG, "register.run, ", e);
                    }
                    if (listener != null) {
                        listener.onResult(scope, ServiceWorker.IRegisterListener.ERROR_INNER, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The config is removed first so lookups stop matching the scope. Then cache metadata and
     * bundle info are removed, and finally the files are cleared asynchronously.
     */
    public boolean unregister(String scope) {
        try {
            if (!KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                return false;
            }
            if (DEBUG) {
                Log.d(TAG, "ur: " + scope, new Exception());
            }
            if (TextUtils.isEmpty(scope)) {
                return false;
            }
            updateServiceConfig(scope, null);
            CacheManager.getInstance().removeAllScopeCacheInfo(scope);
            CacheManager.getInstance().removeOfflineBundleInfo(scope);
            OfflineResponseManager.clearScopeAsync(scope);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * A null or empty list deletes the scope's key. Otherwise, configs with no scope are changed
     * in place to this scope before saving.
     */
    private boolean updateServiceConfig(String scope, List<ServiceConfig> configs) {
        if (DEBUG) {
            Log.d(TAG, "usc: " + scope + "\n" + configs);
        }
        if (TextUtils.isEmpty(scope)) {
            return false;
        }
        if (configs == null || configs.isEmpty()) {
            mCIPStorage.remove(scope, Mode.MODE_DEFAULT);
        } else {
            for (ServiceConfig config : configs) {
                if (TextUtils.isEmpty(config.scope)) {
                    config.scope = scope;
                }
            }
            mCIPStorage.put(scope, configs, new ServiceConfigListSerializer(), Mode.MODE_DEFAULT);
        }
        return true;
    }

    public m0 getRetrofit() {
        return mRetrofit;
    }

    /**
     * 记录scope下不可用的资源
     *
     * @param resHashList 不可用资源的hash列表
     */
    public void setInvalidScopeRes(final String scope, final List<String> resHashList) {
        if (TextUtils.isEmpty(scope)) {
            return;
        }
        synchronized (invalidScopeRes) {
            invalidScopeRes.put(scope, resHashList);
        }
    }

    /**
     * 检查是否需要清理
     */
    public void cleanInvalidScopeRes() {
        // Works on a copy so the lock is not held while tasks are queued. Entries are never
        // removed, so each call checks every recorded scope again.
        Map<String, List<String>> temp;
        synchronized (invalidScopeRes) {
            temp = new HashMap<>(invalidScopeRes);
        }
        Set<Map.Entry<String, List<String>>> entrySet = temp.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            final String scope = entry.getKey();
            final List<String> hashList = entry.getValue();
            KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    OfflineBundleInfo info = OfflineResponseManager.getOfflineBundleInfo(scope);
                    if (info == null) {
                        return;
                    }
                    // The scope is unregistered only when its current bundle hash is listed as
                    // invalid.
                    if (hashList != null && hashList.contains(info.hash)) {
                        ServiceWorkerManager.this.unregister(scope);
                    }
                }
            });
        }
    }
}
