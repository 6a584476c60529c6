package com.dianping.titans.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.offline.bean.OfflineConfig;
import com.dianping.titans.offline.service.OfflineConfigManager;
import com.dianping.titans.offline.utils.OfflineReporter;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.EnvUtil;
import com.sankuai.meituan.android.knb.util.UriUtil;
import com.sankuai.meituan.retrofit2.m0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Service Worker
 * Url - OfflineResponse
 */
public final class ServiceWorker {
    /**
     * register only accepts a scope whose scheme equals one of these entries exactly, compared
     * case-sensitively.
     */
    public static final String[] WORKER_SCHEMES = new String[]{"https"};

    /**
     * Volatile so that getOfflineResponse on another thread sees the values last written by
     * setCurrentUrl.
     */
    public volatile String mCurrentUrl;
    public volatile boolean enablePageOffline = true;

    /**
     * 获取本地缓存响应
     *
     * @param url      请求url
     * @param config   配置
     * @param response 待填充的响应
     */
    private boolean getCacheResponse(String url, ServiceConfig config, OfflineResponse response) {
        String cacheKey = FileUtil.getCacheKey(url, config.isNoQuery());
        String scope = config.scope;

        CacheManager cacheManager = CacheManager.getInstance();
        CacheInfo cacheInfo = cacheManager.getCacheInfo(scope, cacheKey);
        // A miss here returns before any read mark is taken, so nothing needs releasing.
        if (cacheInfo == null || !config.isValid(cacheInfo)) {
            return false;
        }
        boolean locked = false;
        boolean setResponse = false;
        try {
            File localFile = new File(FileUtil.getScopeDir(scope), cacheKey);
            // checkAndSetRead is only called when the file exists. If the file is gone or the mark
            // is refused, the cache entry is dropped so later lookups miss at once. `locked`
            // records whether a mark was taken, so finally releases only that one.
            if (!localFile.exists() || !(locked = ResourceRWGuarder.checkAndSetRead(cacheKey, true))) {
                cacheManager.removeCacheInfo(scope, cacheKey);
                return false;
            }

            // The hit is saved before the response is built, so it still counts if opening the
            // stream fails below.
            cacheInfo.hitCount++;
            cacheManager.saveCacheInfo(cacheInfo);

            // Later merges overwrite earlier ones. Config headers override cached headers, and
            // lowercased keys make names that differ only in case collapse into one. Default
            // headers are used only when neither source gave any.
            Map<String, String> combine = new HashMap<>();
            mergeHeaderWithLowerCaseKey(cacheInfo.headers, combine);
            mergeHeaderWithLowerCaseKey(config.getHeaders(), combine);
            if (combine.isEmpty()) {
                mergeHeaderWithLowerCaseKey(Util.getDefaultHeaders(url), combine);
            }
            // Put last so this marker always wins over any merged header of the same name.
            combine.put("x-titansx-link", "offline");

            response.headers = combine;
            // The file can vanish after the exists check. The constructor then throws, and the
            // catch and finally release the mark. On success the stream owns the mark and releases
            // it on close.
            response.data = new LocalOfflineStream(localFile);
            response.err = HttpURLConnection.HTTP_OK;
            response.size = localFile.length();
            response.group = cacheInfo.group;

            setResponse = true;
        } catch (Throwable e) {
            if (ServiceWorkerManager.DEBUG) {
                Log.e(ServiceWorkerManager.TAG, null, e);
            }
            response.data = null;
        } finally {
            // The mark is released here only if it was taken and never handed to a returned
            // stream.
            if (!setResponse && locked) {
                ResourceRWGuarder.checkAndSetRead(cacheKey, false);
            }
        }
        return setResponse;
    }

    /**
     * 获取Service Worker代理的响应
     */
    public OfflineResponse getOfflineResponse(String url) {
        try {
            long ts = System.currentTimeMillis();

            // Report codes: negative values mean offline was skipped (-2 precondition, -3 switched
            // off, -4 no config, -5 scope expired, -10 exception), 2 is a hit and 3 is a cache
            // miss.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || TextUtils.isEmpty(url) || TextUtils.isEmpty(mCurrentUrl)) {
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, -2);
                return null;
            }

            // 是否需要onpageFinished控制？是否启用了离线包
            boolean enableWorker = enablePageOffline && KNBConfig.getBooleanConfig("switch_using_offline", true);
            if (!enableWorker) {
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, -3);
                return null;
            }

            Pair<String, ServiceConfig> pairConfig = ServiceWorkerManager.getInstance().getFirstMatchedConfig(url, mCurrentUrl);
            if (pairConfig == null) {
                if (ServiceWorkerManager.DEBUG) {
                    Log.d(ServiceWorkerManager.TAG, "gor url: " + url + " no matched config");
                }
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, -4);// 未找到配置
                return null;
            }

            if (ServiceWorkerManager.DEBUG) {
                Log.d(ServiceWorkerManager.TAG, "gor url: " + url + " scope: " + pairConfig.first + " config: " + pairConfig.second);
            }
            String scope = pairConfig.first;
            ServiceConfig config = pairConfig.second;

            CacheManager cacheManager = CacheManager.getInstance();
            // Checked before the scope is visited, so an expired or switched-off scope is never
            // marked as used.
            if (!isOfflineValid(scope)) {
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, -5);// 配置未开启或者已过期
                return null;
            }
            cacheManager.visitScope(scope);
            OfflineResponse response = new OfflineResponse();
            response.encoding = "UTF-8";
            response.errMsg = "Cache OK";

            String tempMime = config.getMime();
            // Without a configured mime, the fallback is told whether this request is the page
            // itself, ignoring query and fragment.
            response.mime = TextUtils.isEmpty(tempMime) ? Util.getDefaultMime(url,
                    UriUtil.clearQueryAndFragment(url).equals(UriUtil.clearQueryAndFragment(mCurrentUrl))) : tempMime;

            response.scope = scope;

            boolean isCached = getCacheResponse(url, config, response);
            if (!isCached) {
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, 3);// 获取缓存失败，可能原因：缓存文件已删除，或者被处理
                return null;
            } else {
                OfflineReporter.reportUsingOffline(mCurrentUrl, url, 2);// 成功
                // Only sends anything when debugTitans is on.
                reportOffline(url, ts, true, response);
            }
            return response;
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(ServiceWorkerManager.TAG, null, e);
            }
            OfflineReporter.reportUsingOffline(mCurrentUrl, url, -10);
            return null;
        }
    }

    /**
     * Debug mode accepts every scope, even one with no config. Otherwise the switch must be on and
     * the config no older than its expire time.
     */
    private boolean isOfflineValid(String scope) {
        OfflineConfig config = OfflineConfigManager.getOfflineConfigByScope(scope);
        if (EnvUtil.self().debugTitans()) {
            return true;
        }
        if (config == null) {
            return false;
        }
        if (config.isSwitcher()) {
            // Elapsed milliseconds since the last update; the limit is inclusive. For example, an
            // update 5000 ms ago with an expire time of 3600000 is still valid.
            long expire = System.currentTimeMillis() - config.getLastUpdate();
            return expire <= config.getExpireTime();
        }
        return false;
    }

    private void mergeHeaderWithLowerCaseKey(Map<String, String> from, Map<String, String> to) {
        if (from == null || from.isEmpty() || to == null) {
            return;
        }
        Set<Map.Entry<String, String>> entries = from.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            to.put(entry.getKey().toLowerCase(), entry.getValue());
        }
    }

    /**
     * This is a blocking network call on the caller's thread, made only in debug mode. Every
     * failure is logged and swallowed.
     */
    private void reportOffline(String url, long st, boolean offline, OfflineResponse resObj) {
        if (!EnvUtil.self().debugTitans()) {
            return;
        }
        try {
            ServiceWorkerManager swm = ServiceWorkerManager.getInstance();
            m0 retrofit = swm.getRetrofit();
            JSONObject jo = new JSONObject();
            jo.put("url", url);
            jo.put("ts", st);
            jo.put("type", resObj.mime);
            jo.put("scope", resObj.scope);
            String group = resObj.group;
            jo.put("group", TextUtils.isEmpty(group) ? "default" : group);
            jo.put("offline", offline);
            Context context = swm.getContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            jo.put("appVersion", packageInfo.versionName);
            jo.put("app", packageName);
            jo.put("os", "Android");
            jo.put("osVersion", android.os.Build.VERSION.RELEASE);
            jo.put("titansxVersion", "11.24.10");

            KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();
            if (environment == null) {
                Log.e(ServiceWorkerManager.TAG, "no environment to debug");
                return;
            }
            String uuid = environment.getUUID();
            // Falls back to the device id when no uuid is set.
            jo.put("uuid", TextUtils.isEmpty(uuid) ? environment.getDeviceId() : uuid);

            Api api = retrofit.a(Api.class);
            String debugUrl = "http://bundle-admin.example/api/admin/debug";
            Log.d(ServiceWorkerManager.TAG, "off info report code: " + api.postJSON(debugUrl, jo).execute().b());
        } catch (Throwable e) {
            Log.e(ServiceWorkerManager.TAG, null, e);
        }
    }

    /**
     * 获取当前WebView需要拦截的Url
     */
    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * 设置WebView需要拦截的Url
     */
    public void setCurrentUrl(String currentUrl) {
        mCurrentUrl = currentUrl;

        // 页面url带offline=0参数时不使用离线
        Uri uri = Uri.parse(currentUrl);
        // Only offline=0 disables offline; a missing or other value enables it. A non-hierarchical
        // URL also disables it, since it has no query to read.
        enablePageOffline = uri != null && uri.isHierarchical() && !"0".equals(uri.getQueryParameter("offline"));
    }

    /**
     * 注销离线的配置
     *
     * @param scope 注销的范围
     */
    public void unregister(String scope) {
        if (TextUtils.isEmpty(scope)) {
            return;
        }
        ServiceWorkerManager.getInstance().unregister(scope);
    }

    /**
     * 注册离线的配置
     *
     * @param scope     注册的范围
     * @param configUrl 配置地址
     * @param listener  结果回调
     */
    public void register(String scope, String configUrl, IRegisterListener listener) {
        // Checks run in this order, and the first failure decides the error code.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERROR_INNER, "main doc null");
            }
            return;
        }

        // The scope must be a plain string prefix of the current page URL.
        if (TextUtils.isEmpty(scope) || !mCurrentUrl.startsWith(scope)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERROR_SCOPE, "scope illegal");
            }
            return;
        }

        if (TextUtils.isEmpty(configUrl)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERROR_CONFIG_URL, "configure url empty");
            }
            return;
        }

        try {
            Uri uri = Uri.parse(scope);
            String scheme = uri.getScheme();
            boolean forbidden = true;
            // A scope without a scheme leaves scheme null, which matches nothing and is forbidden.
            for (String s : WORKER_SCHEMES) {
                if (s.equals(scheme)) {
                    forbidden = false;
                    break;
                }
            }
            if (forbidden) {
                if (listener != null) {
                    listener.onResult(scope, IRegisterListener.ERROR_SCHEME, "scheme forbidden");
                }
                return;
            }

            // The fetch is asynchronous; the listener is called later from a pool thread.
            ServiceWorkerManager.getInstance().register(scope, configUrl, listener);
        } catch (Exception re) {
            if (ServiceWorkerManager.DEBUG) {
                Log.e(ServiceWorkerManager.TAG, "register, err", re);
            }
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERROR_INNER, re.getMessage());
            }
        }
    }

    /**
     * 离线配置注册回调
     */
    public interface IRegisterListener {
        /**
         * Codes passed to onResult; ERROR_CONFIG_EMPTY is sent when the fetched config list is
         * null.
         */
        int ERROR_SUCCEED = 0;
        int ERROR_SCOPE = 1;
        int ERROR_CONFIG_URL = 2;
        int ERROR_SCHEME = 3;
        int ERROR_CONFIG_EMPTY = 4;
        int ERROR_INNER = -1;

        void onResult(String scope, int errCode, String errMsg);
    }

    /**
     * The stream handed out for a cache hit. It holds the read mark taken in getCacheResponse
     * until it is closed.
     */
    public static class LocalOfflineStream extends FileInputStream {
        public File file;
        public AtomicBoolean read = new AtomicBoolean(false);

        public LocalOfflineStream(File file) throws FileNotFoundException {
            super(file);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // The compare-and-set releases the mark once, however often close is called. The file
            // was named by the cache key, so its name is the key the mark was taken under.
            if (read.compareAndSet(false, true)) {
                ResourceRWGuarder.checkAndSetRead(file.getName(), false);
            }
        }
    }
}
