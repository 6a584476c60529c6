package com.drarevel.android.serviceimpl.cachednet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.cache.CacheKeyGenerator;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.CacheRequest;
import com.meituan.android.movie.cache.CacheServiceBuilder;
import com.meituan.android.movie.cache.GsonConverter;
import com.meituan.android.movie.cache.MemoryCache;
import com.meituan.android.movie.cache.MovieCache;
import com.meituan.android.movie.cache.Serializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class CacheManager {
    @SuppressWarnings("ConstantConditions")
    public CacheServiceBuilder cache;
    /**
     * A single Gson is shared by Retrofit conversion and cache serialization, so both use the same
     * mapping.
     */
    public  static Gson gson = new Gson();

    public <T> T createCachedService(Class<T> serviceClass,T service){
        return cache.createService(serviceClass,service);
    }

    /**
     * Static, so every CacheManager shares one cache that is created on first use.
     */
    public static MovieCache diskCache;

    public final MovieCache getDiskCache(Context context){
        initDiskCache(context);
        return diskCache;
    }
    public CacheManager(Context context) {
        // Defaults apply when setPolicy or setExpiry are skipped or get empty input: prefer the
        // cache, with a 300-second expiry.
        CacheServiceBuilder builder = new CacheServiceBuilder();
        builder.setCache(getDiskCache(context));
        builder.setPolicy(CachePolicy.PREFER_CACHE);
        builder.setExpiry(Long.parseLong(CacheTimes.FIVE_MINUTES), TimeUnit.SECONDS);
        builder.setSerializer(ObjectSerializer.getInstance(context));
        builder.setErrorHandler(ErrorReporter.getInstance(context));
        // The user id and city id are appended to the default key, each preceded by "_". For
        // example, user 42 in city "10" adds "_42_10".
        builder.setKeyGenerator(new CacheKeyGenerator(){
            @Override
            public String generateKey(CacheRequest request) {
                // scope the key to the current user and city
                return defaultKey(request)
                        + "_" + ProviderLoader.load(context.getApplicationContext(), ILoginSession.class).getUserId()
                        + "_" + ProviderLoader.load(context.getApplicationContext(), IEnvironment.class).getCityId();
            }
        });
        this.cache = builder;
    }


    public CacheManager setPolicy(String policy) {
        // Null or empty keeps the current policy instead of resetting it.
        if (TextUtils.isEmpty(policy)) {
            return this;
        }
        CachePolicy cachePolicy;
        switch (policy) {
            case "prefer_network":
                cachePolicy = CachePolicy.PREFER_NETWORK;
                break;
            case "force_network":
                // "force_network" maps to STORE_ONLY. Any unknown string falls through to
                // PREFER_CACHE.
                cachePolicy = CachePolicy.STORE_ONLY;
                break;
            default:
                cachePolicy = CachePolicy.PREFER_CACHE;
                break;
        }
        cache.setPolicy(cachePolicy);
        return this;
    }

    public CacheManager setExpiry(String timeSeconds) {
        cache.setExpiry(parseSeconds(timeSeconds), TimeUnit.SECONDS);
        return this;
    }

    /**
     * Returns 300 when the input is null or not a number. For example, "abc" gives 300 and "600"
     * gives 600.
     */
    public final long parseSeconds(String timeSeconds) {
        long seconds = 300;
        try {
            seconds = Long.parseLong(timeSeconds);
        } catch (Exception ignore) {
        }
        return seconds;
    }

    public static final class ObjectSerializer implements Serializer {

        /**
         * One lazily created shared instance. The context argument is not stored.
         */
        public static ObjectSerializer instance;
        public GsonConverter converter = new GsonConverter(CacheManager.gson);

        public ObjectSerializer(Context context) {
        }

        @Override
        public Object deserialize(InputStream in, CacheRequest request) throws Exception {
            return converter.deserialize(in, request);
        }

        @Override
        public void serialize(OutputStream out, CacheRequest request, Object object) throws Exception {
            converter.serialize(out, request, object);
        }

        public static ObjectSerializer getInstance(Context context) {
            if (instance == null) {
                instance = new ObjectSerializer(context);
            }
            return instance;
        }
    }
    public final void initDiskCache(Context context) {
        // Opening the disk cache uses the app versionCode as the cache version. It allows at most
        // 1024*1024*16 = 16,777,216 bytes.
        if (diskCache == null) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
                diskCache = new DiskCache(createCacheDir(context.getApplicationContext(), "drarevel_movie"),
                        versionCode,
                        1024 * 1024 * 16);
            } catch (IOException | IllegalArgumentException | PackageManager.NameNotFoundException ignore) {
                // If the directory or package info cannot be obtained, an in-memory cache is used,
                // so callers always get a cache.
                diskCache = new MemoryCache();
            }
        }
    }
    public static File createCacheDir(Context context, String cacheDirName) throws IOException {
        try {
            // External cache storage is preferred. Internal storage is used when external storage
            // is unavailable and the call returns null.
            File sdCard = context.getExternalCacheDir();
            if (sdCard == null) {
                sdCard = context.getCacheDir();
            }
            File cacheDir = new File(sdCard, cacheDirName);
            // An existing directory is reused as is.
            if (cacheDir.isDirectory()) {
                return cacheDir;
            }
            if (!cacheDir.mkdirs()) {
                throw new IOException("Can not make a directory from either external or internal storage.");
            }
            return cacheDir;
        } catch (Throwable throwable) {
            // Every failure is wrapped as IOException so initDiskCache's catch handles it.
            throw new IOException(throwable);
        }
    }

}
