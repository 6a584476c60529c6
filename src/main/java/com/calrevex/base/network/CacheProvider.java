package com.calrevex.base.network;

import android.content.Context;
import android.util.Log;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.movie.cache.MovieCache;
import com.meituan.android.movie.cache.MemoryCache;

import java.io.File;
import java.io.IOException;

public final class CacheProvider {

    public static String getTag() {
        return TAG;
    }

    public static final String TAG = "l";
    public static final LazyHolder<MovieCache> cache = new LazyHolder<MovieCache>() {
        @Override
        public MovieCache create() {
            try {
                // 16777216 bytes is 16 MiB. If the cache cannot be built, the error is logged and
                // h_2 is returned instead, so getCache never throws.
                return new DiskCache(getOrCreateDir(ContextHolder.getContext(), "filmcache"),
                        AppEnvironment.versionCode, 16777216L);
            } catch (Exception e) {
                Log.i(getTag(), e.toString(), e);
                return new MemoryCache();
            }
        }
    };

    public static MovieCache getCache() {
        return cache.get();
    }

    /**
     * Prefers the external cache directory and falls back to internal storage when external is
     * null. An existing directory is reused, and an IOException is thrown if the directory cannot
     * be created.
     */
    public static File getOrCreateDir(Context context, String name) throws IOException {
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        file = new File(file, name);

        if (file.isDirectory()) {
            return file;
        }

        if (!file.mkdirs()) {
            throw new IOException("Can not make a directory from either external or internal storage.");
        }

        return file;
    }

}
