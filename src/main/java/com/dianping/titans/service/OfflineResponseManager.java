package com.dianping.titans.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.offline.service.OfflineConfigManager;
import com.dianping.titans.utils.Constants;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.EnvUtil;
import com.sankuai.meituan.bundle.service.a_2;
import com.sankuai.meituan.bundle.service.b_2;
import com.sankuai.meituan.bundle.service.g_2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.titans.c_2;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineResponseManager {

    public static final int ERROR_BUNDLE_SUCCEED = 0;
    public static final int ERROR_BUNDLE_INFO = 2000; // fetch bundle list

    public static final int LATEST_BUNDLE = 2001;
    public static final int ERROR_BUNDLE_AUTO_UNREGISTER = 2002;
    public static final int ERROR_BUNDLE_DOWNLOAD = 2003;
    public static final int ERROR_BUNDLE_DIFF = 2004;
    public static final int ERROR_BUNDLE_REGISTER = 2005;
    public static final int ERROR_BUNDLE_OTHER = 2019;

    public static final String TAG = "knb_orm";
    public static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, and three quarters of that is 78,643,200. Cleaning
     * starts above the first value and stops once usage falls below this one.
     */
    public static final long CLEAN_THRESHOLD_CACHE_SIZE = MAX_CACHE_SIZE * 3 / 4;

    /***
     * sync
     */
    public static long deleteScopeCacheFile(final String scope, boolean deleteAll) throws IOException {
        File dir = FileUtil.getScopeDir(scope);
        if (!dir.exists()) return 0;
        long deleted = 0;
        if (deleteAll) {
            final File bundleDir = FileUtil.getOfflineBundleDir(scope);
            // The bundle size is counted before the queued delete runs, so the returned figure
            // includes bytes not yet freed.
            deleted += FileUtil.getFileSize(bundleDir);
            KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtil.deleteFileForce(bundleDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        for (File f : dir.listFiles()) {
            // Subdirectories such as the bundle dir are handled above. Only plain files are
            // treated as keyed cache entries.
            if (f.isDirectory()) continue;
            String key = f.getName();
            long size = f.length();
            // Files whose key guard cannot be taken are skipped and not counted. Cache info is
            // removed only when the file delete succeeds.
            if (ResourceRWGuarder.checkAndSetWrite(key, false, true)) {
                try {
                    if (f.delete()) {
                        deleted += size;
                        CacheManager.getInstance().removeCacheInfo(scope, key);
                    }
                } finally {
                    // The guard is released even if the delete or the cache info removal throws.
                    ResourceRWGuarder.checkAndSetWrite(key, true, false);
                }
            }
        }
        return deleted;
    }

    public static void clearScopeAsync(final String scope) {
        KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteScopeCacheFile(scope, true);
                } catch (Throwable t) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, t);
                    }
                }
            }
        });
    }

    public static OfflineBundleInfo getOfflineBundleInfo(String scope) {
        if (TextUtils.isEmpty(scope)) return null;
        NetResult.OfflineBundle info = CacheManager.getInstance().getOfflineBundleInfo(scope);
        if (info != null && !TextUtils.isEmpty(info.hash)) {
            return new OfflineBundleInfo(info.scope, info.group, info.hash, info.size);
        }
        return null;
    }

    public static boolean isOfflineResponseYounger(NetResult.OfflineBundleResponseInfo info, String scope) {
        if (info == null) return false;
        CacheInfo cacheInfo = CacheManager.getInstance().getCacheInfo(scope, FileUtil.getCacheKey(info.url, false));
        // With no cache info the response counts as younger. Equal stamps count as not younger.
        return cacheInfo == null || info.stamp > cacheInfo.stamp;
    }

    /**
     * The stream is always closed, whether the write succeeds, throws or the guard is busy. Cache
     * info is saved only after the file was written, and false means nothing was saved.
     */
    public static boolean write2cacheWithCloseStream(InputStream is, CacheInfo cacheInfo) {
        try {
            final String scope = cacheInfo.scope;
            final String cacheKey = cacheInfo.key;
            if (ResourceRWGuarder.checkAndSetWrite(cacheKey, false, true)) {
                try {
                    File cacheFile = new File(FileUtil.getScopeDir(scope), cacheKey);
                    FileUtil.writeFileWithClose(cacheFile, is);
                    CacheManager.getInstance().saveCacheInfo(cacheInfo);
                    return true;
                } catch (Throwable t) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, t);
                    }
                } finally {
                    ResourceRWGuarder.checkAndSetWrite(cacheKey, true, false);
                }
            }
            return false;
        } finally {
            Util.closeCloseable(is);
        }
    }

    public static boolean triggerOfflineBundleUpdate(Context context, OfflineBundleRequest request) {
        return request != null && triggerOfflineBundleUpdate(context, Collections.singletonList(request));
    }

    public static boolean triggerOfflineBundleUpdate(Context context, List<OfflineBundleRequest> requestList) {
        if (requestList == null || requestList.isEmpty()) return false;
        if (!ServiceWorkerManager.createInstance(context)) return false;
        KNBRuntime.getRuntime().setContext(context);
        // The config defaults to true, so updates stay on unless the switch is explicitly off.
        if (!KNBConfig.getBooleanConfig("switch_using_offline", true)) {
            return false;
        }
        KNBRuntime runtime = KNBRuntime.getRuntime();
        // Leftovers from earlier runs are queued for retry before the new update task. The return
        // value reflects only whether the update task was scheduled.
        runtime.executeOnIOThread(new RetryUpdateRunnable());
        return runtime.executeOnIOThread(new OfflineBundleUpdateTask(requestList));
    }

    public static void triggerSpaceClean(Context context) {
        if (!ServiceWorkerManager.createInstance(context)) return;
        KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = FileUtil.getBaseDir();
                    File[] files = dir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return pathname.isFile();
                        }
                    });
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                    long total = FileUtil.getFileSize(dir);
                    long tmp = FileUtil.getFileSize(FileUtil.getTmpDir());
                    if (tmp > 0) {
                        KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileUtil.deleteFileForce(FileUtil.getTmpDir());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Deleting the tmp dir is only queued here, yet its size is subtracted
                        // now. The total therefore treats tmp as already freed.
                        total -= tmp;
                    }
                    if (total > MAX_CACHE_SIZE) {
                        CacheManager manager = CacheManager.getInstance();
                        for (String scope : manager.getScopeUsage()) {
                            // For each scope, loose cache files go first and the whole bundle
                            // second. The usage record is removed only when both passes still
                            // leave the total at or above the threshold.
                            if ((total -= deleteScopeCacheFile(scope, false)) < CLEAN_THRESHOLD_CACHE_SIZE) {
                                break;
                            }
                            if ((total -= deleteScopeCacheFile(scope, true)) < CLEAN_THRESHOLD_CACHE_SIZE) {
                                break;
                            }
                            manager.removeUsage(scope);
                        }
                    }
                } catch (Throwable t) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, t);
                    }
                }
            }
        });
    }

    public static class RetryUpdateRunnable implements Runnable {

        private RetryUpdateRunnable() {
        }

        @Override
        public void run() {
            try {
                File retryDir = FileUtil.getTmpDir();
                File[] files = retryDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return !name.startsWith("off-bundle-");
                    }
                });
                if (files == null || files.length < 1) {
                    FileUtil.deleteFileForce(retryDir);
                    return;
                }

                File backup = FileUtil.getTmpOfflineBundleInfoFile();
                // If the backup cannot be parsed, the exception ends the pass before any file is
                // deleted.
                JSONObject all = new JSONObject(FileUtil.readFile(backup));
                JSONObject remain = new JSONObject();
                for (File file : files) {
                    NetResult.OfflineBundleResponseInfo responseInfo = Util.fromJson(all.optString(file.getName()), NetResult.OfflineBundleResponseInfo.class);
                    boolean mayRemove = true;
                    // A payload is dropped when its info is missing, the cache is already as new,
                    // or the write succeeded. It is kept and recorded only when the write fails.
                    if (/*invalid data*/responseInfo == null ||
                            /*cache is younger*/!isOfflineResponseYounger(responseInfo, responseInfo.scope)) {
                    } else if (!(mayRemove = OfflineResponseManager.write2cacheWithCloseStream(new FileInputStream(file), responseInfo.asCacheInfo()))) {
                        remain.put(file.getName(), responseInfo.toString());
                    }
                    if (mayRemove) {
                        file.delete();
                    }
                }
                // The backup is rewritten with only the failed entries, so entries that succeeded
                // are not retried next time.
                FileUtil.writeFile(FileUtil.getTmpOfflineBundleInfoFile(), remain.toString());
                if (remain.length() > 0) {
                    Log.w(TAG, "retry remain: " + remain);
                }
            } catch (Exception e) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, e);
                }
            }
        }
    }

    public static class OfflineBundleUpdateTask implements Runnable {
        public final HashMap<OfflineBundleRequest, Object> requests;
        public final Api api;
        public long startStamp;

        /**
         * Requests are stored as HashMap keys with null values, so equal requests collapse into
         * one entry.
         */
        public OfflineBundleUpdateTask(List<OfflineBundleRequest> list) {
            requests = new HashMap<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                requests.put(list.get(i), null);
                c_2.b().a(3, list.get(i).getScope(), 0);
            }
            api = ServiceWorkerManager.getInstance().getRetrofit().a(Api.class);
        }

        @Override
        public void run() {
            try {
                c_2 commonLogReporter = c_2.b();
                startStamp = System.currentTimeMillis();
                List<NetResult.OfflineBundle> resultList = new ArrayList<>(requests.size());
                // On false every pending request has already been notified and removed.
                if (!fetchLastBundleInfo(resultList)) return;
                for (int i = 0, L = resultList.size(); i < L; i++) {
                    NetResult.OfflineBundle resultItem = resultList.get(i);
                    OfflineBundleRequest request = findRequest(resultItem.scope, resultItem.group);
                    // Results without a pending request are skipped, including scopes rejected
                    // earlier for an empty scope.
                    if (request == null) continue;
                    OfflineConfigManager.setLastUpdateByScope(request.scope);
                    // Status 0 skips any download for this scope.
                    if (resultItem.status == 0) {
                        commonLogReporter.a(4, resultItem.scope, 40);
                        continue;
                    }
                    if (resultItem.status == -1) {
                        commonLogReporter.a(4, resultItem.scope, 42);
                        // The listener message records whether the unregister itself succeeded.
                        boolean unregister = ServiceWorkerManager.getInstance().unregister(resultItem.scope);
                        notifyAndRemove(request, new SWException(ERROR_BUNDLE_AUTO_UNREGISTER, unregister ? "succeed" : "failed"));
                        continue;
                    }
                    commonLogReporter.a(4, resultItem.scope, 41);
                    NetResult.OfflineBundleDiff diff = resultItem.diff;
                    // When the server sends no diff url, a diff update falls back to a full bundle
                    // download.
                    if (request.isDiffUpdate && (diff == null || TextUtils.isEmpty(diff.url))) {
                        request.isDiffUpdate = false;
                    }
                    commonLogReporter.a(5, request.getScope(), 0);
                    if (request.isDiffUpdate) {
                        diffFlow(diff.url, resultItem, request);
                    } else {
                        bundleFlow(resultItem, request);
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable fails all requests still pending, including those whose callbacks
                // have not fired yet.
                notifyAndRemoveAll(throwable);
            }
        }

        /**
         * sync request
         */
        private boolean fetchLastBundleInfo(List<NetResult.OfflineBundle> resultList) throws IOException, JSONException {
            CacheManager manager = CacheManager.getInstance();
            // Debug builds and the titans debug env use a fixed endpoint instead of
            // Constants.BUNDLE_URL.
            String url = KNBWebManager.isDebug() || EnvUtil.self().debugTitans()
                    ? "http://bundle-server.example/bundles/v2" : Constants.BUNDLE_URL;
            JSONArray array = new JSONArray();
            // iterate over a copy: notifyAndRemove removes entries from requests
            for (OfflineBundleRequest request : new HashSet<>(requests.keySet())) {
                // check scope
                String scope = request.scope;
                if (TextUtils.isEmpty(scope)) {
                    notifyAndRemove(request, new RuntimeException("empty scope"));
                    continue;
                }
                // check group
                String group = request.group;
                if (TextUtils.isEmpty(group)) {
                    group = "default";
                    // The default group is written back so that findRequest, which calls
                    // group.equals, can match the server's result.
                    request.group = group;
                }
                // prepare hash
                NetResult.OfflineBundle oldInfo = manager.getOfflineBundleInfo(scope);
                String hash = oldInfo == null ? null : oldInfo.zip0Hash;
                if (!TextUtils.isEmpty(hash)) {
                    a_2 hashInfo = new a_2();
                    hashInfo.a = hash;
                    // The stored hash is sent only if this check accepts it. Otherwise the request
                    // falls back to a full bundle.
                    if (!b_2.a(100, hashInfo)) {
                        hash = null;
                    }
                }
                request.isDiffUpdate = !TextUtils.isEmpty(hash);
                request.hash = hash;
                // post data
                JSONObject item = new JSONObject();
                item.put("scope", scope);
                item.put("group", group);
                // JSONObject.put with a null value removes the key, so a request without a hash
                // omits "hash" entirely.
                item.put("hash", hash);
                array.put(item);
            }
            JSONObject data = new JSONObject();
            data.put("data", array);
            Response<NetResult.OfflineBundleResult> response = api.getOfflineBundles(url, data).execute();
            SWException exception = null;
            NetResult.OfflineBundleResult result = null;
            if (response == null) {
                exception = new SWException(ERROR_BUNDLE_INFO, "no response");
            } else if (!response.e()) {
                exception = new SWException(ERROR_BUNDLE_INFO, "server failed: " + response.b());
            } else if ((result = response.a()) == null) {
                exception = new SWException(ERROR_BUNDLE_INFO, "no bundle");
            } else if (result.status != 1) {
                exception = new SWException(ERROR_BUNDLE_INFO, "status error: " + result.status);
            } else if (result.result == null) {
                exception = new SWException(ERROR_BUNDLE_INFO, "no result");
            }
            if (exception != null) {
                notifyAndRemoveAll(exception);
                return false;
            } else {
                resultList.addAll(result.result);
                return true;
            }
        }

        private OfflineBundleRequest findRequest(String scope, String group) {
            for (OfflineBundleRequest request : requests.keySet()) {
                // Scope and group are non-empty here: empty scopes were removed and empty groups
                // defaulted before the fetch.
                if (request.scope.equals(scope) && request.group.equals(group)) {
                    return request;
                }
            }
            return null;
        }

        /**
         * A null throwable means success. Auto-registered scopes are unregistered on any failure,
         * and the request is always removed.
         */
        private void notifyAndRemove(OfflineBundleRequest request, Throwable throwable) {
            if (KNBWebManager.isDebug() && throwable != null) {
                Log.e(TAG, request.scope + "-" + request.group + " update error:" + throwable.getMessage());
            }
            if (request.autoRegister && throwable != null) { // unregister if exception occurred.
                ServiceWorkerManager.getInstance().unregister(request.scope);
            }
            OfflineBundleRequest.IRequestListener listener;
            if ((listener = request.listener) != null) {
                listener.onFinished(request, throwable);
            }
            requests.remove(request);
        }

        private void notifyAndRemoveAll(Throwable throwable) {
            if (!requests.isEmpty()) {
                // A copy is iterated because notifyAndRemove removes entries from requests.
                for (OfflineBundleRequest request : new HashSet<>(requests.keySet())) {
                    notifyAndRemove(request, throwable);
                }
            }
        }

        private void bundleFlow(final NetResult.OfflineBundle data, final OfflineBundleRequest request) throws IOException {
            a_2 zName = new a_2();
            zName.a = data.hash;
            zName.b = data.url;
            a_2 external = new a_2();
            external.a = data.zip0Hash;
            g_2 config = new g_2();
            config.a = true;
            b_2.a(100, zName, external, config, new b_2.b_3() {
                @Override
                public void onSuccess(File file) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, "onSuccess: " + file);
                    }
                    c_2.b().a(6, request.getScope(), 0);
                    parseAndSave(data, request, file);
                }

                @Override
                public void onFailed(int code) {
                    int result = -1;
                    // Download codes 1 and 5 are reported as 60 and 62. Any other code is reported
                    // as -1.
                    switch (code) {
                        case 1:
                            result = 60;
                            break;
                        case 5:
                            result = 62;
                            break;
                    }
                    c_2.b().a(6, request.getScope(), result);
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, "onFailed" + code);
                    }
                    notifyAndRemove(request, new SWException(ERROR_BUNDLE_DOWNLOAD, "bundle failed ;errCode=" + code));
                }
            });
        }

        private void diffFlow(String url, final NetResult.OfflineBundle data, final OfflineBundleRequest request) throws IOException {
            a_2 diff = new a_2();
            diff.a = data.diff.hash;
            diff.b = data.diff.url;
            long size = data.diff.size;
            a_2 external = new a_2();
            // The external entry carries the hash stored on this device; the internal entry
            // carries the target bundle hash.
            external.a = request.hash;
            a_2 internal = new a_2();
            internal.a = data.hash;
            g_2 config = new g_2();
            config.a = true;
            b_2.a(100, diff, internal, external, config, new b_2.b_3() {
                @Override
                public void onSuccess(File file) {
                    Log.e(TAG, "onSuccess: " + file);
                    c_2.b().a(6, request.getScope(), 0);
                    parseAndSave(data, request, file);
                }

                @Override
                public void onFailed(int code) {
                    int result = -1;
                    // Same mapping as bundleFlow, plus code 8 reported as 61.
                    switch (code) {
                        case 1:
                            result = 60;
                            break;
                        case 5:
                            result = 62;
                            break;
                        case 8:
                            result = 61;
                            break;
                    }
                    c_2.b().a(6, request.getScope(), result);

                    Log.e(TAG, "onFailed" + code);
                    notifyAndRemove(request, new SWException(ERROR_BUNDLE_DIFF, "patch failed"));
                }
            });
        }

        private void parseAndSave(NetResult.OfflineBundle data, final OfflineBundleRequest request, File file) {
            try {
                final String scope = request.scope;
                File targetDir = FileUtil.getScopeDir(scope);
                // The existing scope dir, including its loose cache files, is removed before the
                // new bundle is moved into its place.
                if (targetDir.exists()) {
                    FileUtil.deleteFileForce(targetDir);
                }
                file.renameTo(targetDir);
                final boolean[] registerFailed = new boolean[1];
                OfflineBundleParser.parse(scope, request.group, targetDir, new OfflineBundleParser.ICallback() {
                    @Override
                    public void onFinish(List<ServiceConfig> list) {
                        if (!request.autoRegister || ServiceWorkerManager.getInstance().register(request.scope, list)) {
                            c_2.b().a(7, scope, 0);
                        } else {
                            c_2.b().a(7, scope, 70);
                            registerFailed[0] = true;
                            notifyAndRemove(request, new SWException(ERROR_BUNDLE_REGISTER, "register failed"));
                        }
                    }

                    @Override
                    public void onResponse(NetResult.OfflineBundleResponseInfo info, File file) {
                        CacheManager manager = CacheManager.getInstance();
                        CacheInfo cacheInfo = info.asCacheInfo();
                        manager.saveCacheInfo(cacheInfo);
                        // Each response file is renamed to its cache key in the same directory,
                        // the name deleteScopeCacheFile uses to drop its cache info.
                        file.renameTo(new File(file.getParent(), cacheInfo.key));
                    }
                });
                // Bundle info is saved only after parsing returns, so a failed parse keeps the
                // earlier record.
                if (registerFailed[0]) return;
                CacheManager.getInstance().saveOfflineBundleInfo(scope, data);
                notifyAndRemove(request, null);
            } catch (Exception e) {
                // Any failure while moving or parsing is reported with 70 and fails the request.
                c_2.b().a(7, request.scope, 70);
                notifyAndRemove(request, new SWException(ERROR_BUNDLE_DIFF, e));
            }
        }
    }
}
