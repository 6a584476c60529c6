package com.dianping.titans.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.service.NetResult.OfflineBundle;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.Mode;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide store for cache entries, downloaded bundle info and a most-recently-visited scope
 * list, all persisted in CIPStorageCenter.
 */
public final class CacheManager {

    public static final String STORAGE_BUNDLE_INFO = "knb_bundle_info";
    /**
     * The per-scope storage name is this prefix plus the MD5 of the scope, so all of a scope's
     * entries can be cleared together.
     */
    public static final String STORAGE_CACHE = "knb_sw_cache_";
    public static final String STPRAGE_SCOPE_USAGE_INFO = "knb-scope-usage";
    public static final String TAG = "knb_cm";
    /**
     * Separator in the persisted usage string. A scope name containing it would be split into
     * separate entries on load.
     */
    public static final String USAGE_SPILT_CHAR = "\n";

    public static volatile CacheManager sInstance;

    /**
     * Only the keys are used and every value is null. Insertion order serves as usage order,
     * oldest first, because visitScope re-inserts a visited scope at the end.
     */
    public final LinkedHashMap<String, String> mScopeUsage = new LinkedHashMap<>();
    public final Object mScopeUsageLock = new Object();

    /**
     * Restores the usage order from storage; any failure leaves the list empty instead of stopping
     * construction. The trailing separator written by saveScopeUsage adds no empty entry, because
     * String.split drops trailing empty strings.
     */
    public CacheManager() {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            CIPStorageCenter scopeUsageStorage = CIPStorageCenter.instance(context, STPRAGE_SCOPE_USAGE_INFO);
            String scopeUsageValue = scopeUsageStorage.get(STPRAGE_SCOPE_USAGE_INFO, "", Mode.MODE_DEFAULT);
            if (!TextUtils.isEmpty(scopeUsageValue)) {
                String[] scopeUsages = scopeUsageValue.split(USAGE_SPILT_CHAR);
                for (String scopeUsage : scopeUsages) {
                    mScopeUsage.put(scopeUsage, null);
                }
            }
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /**
     * Double-checked locking. sInstance is volatile so other threads see a fully constructed
     * instance.
     */
    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when the entry is missing or reading fails. Errors are logged only in debug
     * builds.
     */
    public CacheInfo getCacheInfo(String scope, String key) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            String storageKey = STORAGE_CACHE + Util.getUrlMD5Safe(scope);
            CIPStorageCenter webBundleStorage = CIPStorageCenter.instance(context, storageKey);
            return webBundleStorage.get(key, new CacheInfoSerializer(), Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.i(TAG, null, e);
            }
        }
        return null;
    }

    public OfflineBundle getOfflineBundleInfo(String scope) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            CIPStorageCenter webBundleDownloadedStorage = CIPStorageCenter.instance(context, STORAGE_BUNDLE_INFO);
            return webBundleDownloadedStorage.get(scope, new OfflineBundleSerializer(), Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.i(TAG, null, e);
            }
        }

        return null;
    }

    /**
     * Returns a copy made under the lock, so callers can iterate while other threads change the
     * usage list.
     */
    public Set<String> getScopeUsage() {
        synchronized (mScopeUsageLock) {
            return new LinkedHashSet<>(mScopeUsage.keySet());
        }
    }

    /**
     * Clears the whole storage for the scope, removing every cache entry it holds.
     */
    public void removeAllScopeCacheInfo(String scope) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            String storageKey = STORAGE_CACHE + Util.getUrlMD5Safe(scope);
            CIPStorageCenter webBundleStorage = CIPStorageCenter.instance(context, storageKey);
            webBundleStorage.clear();
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.i(TAG, null, e);
            }
        }
    }

    public void removeCacheInfo(String scope, String key) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            String storageKey = STORAGE_CACHE + Util.getUrlMD5Safe(scope);
            CIPStorageCenter webBundleStorage = CIPStorageCenter.instance(context, storageKey);
            webBundleStorage.remove(key, Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.i(TAG, null, e);
            }
        }
    }

    public void removeOfflineBundleInfo(String scope) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            CIPStorageCenter webBundleDownloadedStorage = CIPStorageCenter.instance(context, STORAGE_BUNDLE_INFO);
            webBundleDownloadedStorage.remove(scope, Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /**
     * Removes the scope and persists the list. saveScopeUsage takes the same lock again, which
     * Java monitors allow on the owning thread.
     */
    public void removeUsage(String scope) {
        synchronized (mScopeUsageLock) {
            mScopeUsage.remove(scope);
            saveScopeUsage();
        }
    }

    /**
     * Returns false when the write fails or throws. The storage is chosen by cacheInfo.scope and
     * the entry is keyed by cacheInfo.key.
     */
    public boolean saveCacheInfo(CacheInfo cacheInfo) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            String storageKey = STORAGE_CACHE + Util.getUrlMD5Safe(cacheInfo.scope);
            CIPStorageCenter webBundleStorage = CIPStorageCenter.instance(context, storageKey);
            return webBundleStorage.put(cacheInfo.key, cacheInfo, new CacheInfoSerializer(), Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.i(TAG, null, e);
            }
        }

        return false;
    }

    public void saveOfflineBundleInfo(String scope, OfflineBundle offlineBundle) {
        try {
            Context context = KNBRuntime.getRuntime().getContext();
            CIPStorageCenter webBundleDownloadedStorage = CIPStorageCenter.instance(context, STORAGE_BUNDLE_INFO);
            webBundleDownloadedStorage.put(scope, offlineBundle, new OfflineBundleSerializer(), Mode.MODE_DEFAULT);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /**
     * Snapshots the list on the calling thread, then writes it on the thread pool as one scope per
     * line with a trailing separator. Because the writes run asynchronously, the order of two
     * saves depends on the pool.
     */
    public void saveScopeUsage() {
        try {
            final Set<String> scopeUsage = getScopeUsage();
            final StringBuilder sb = new StringBuilder();
            for (String s : scopeUsage) {
                sb.append(s).append(USAGE_SPILT_CHAR);
            }
            Runnable saveFunc = new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = KNBRuntime.getRuntime().getContext();
                        CIPStorageCenter scopeUsageStorage = CIPStorageCenter.instance(context, STPRAGE_SCOPE_USAGE_INFO);
                        scopeUsageStorage.put(STPRAGE_SCOPE_USAGE_INFO, sb.toString(), Mode.MODE_DEFAULT);
                    } catch (Throwable e) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(TAG, null, e);
                        }
                    }
                }
            };
            KNBRuntime.getRuntime().executeOnThreadPool(saveFunc);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /**
     * Moves the scope to the end as most recent. The remove is needed because putting an existing
     * key keeps its old position in a LinkedHashMap. Only memory changes here; saveScopeUsage
     * persists it.
     */
    public void visitScope(String scope) {
        synchronized (mScopeUsageLock) {
            mScopeUsage.remove(scope);
            mScopeUsage.put(scope, null);
        }
    }

}
