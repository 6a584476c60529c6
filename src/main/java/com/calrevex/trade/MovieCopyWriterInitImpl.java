package com.calrevex.trade;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.network.DiskLruCache;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.movie.cache.CacheMissException;
import com.meituan.android.movie.tradebase.bridge.MovieCopyWriterInit;
import com.meituan.android.movie.tradebase.cache.MovieStreamCache;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.copywriter.cache.CopyWriterCache;
import com.meituan.android.movie.tradebase.indep.copywriter.cache.GsonCopyWriterSerializer;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.guava.Optional;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the CopyWriterStore backed by a disk cache in the "copywriter" directory.
 */
public class MovieCopyWriterInitImpl implements MovieCopyWriterInit {

    public static final String TAG = MovieCopyWriterInitImpl.class.getSimpleName();
    public static final String MOVIE_COPYWRITER_CACHE_PATH = "copywriter";

    public MovieCopyWriterInitImpl() {
        // Do nothing
    }

    @Override
    public void init(Context context) {
        // Do nothing
    }

    @Override
    public CopyWriterStore getCopyWriterHelper() {
        CopyWriterStore helper = new CopyWriterStore();
        MovieStreamCache diskCache = null;
        try {
            File dir = CommonUtils.getOrCreateDir(ContextHolder.getContext(),
                    MOVIE_COPYWRITER_CACHE_PATH);
            // Size limit 16777216 bytes = 16 × 1024 × 1024 = 16 MiB; versionCode is passed as the
            // cache's app version.
            diskCache = new DiskCache(dir, AppEnvironment.versionCode, 16777216L);
        } catch (IOException e) {
            Log.i(TAG, e.toString(), e);
            // If the directory or cache cannot be opened, this storage is used instead: length 0,
            // and every read or write throws IOException.
            diskCache = new MovieStreamCache() {
                @Override
                public long getTimestamp(String key) throws IOException {
                    return 0;
                }

                @NonNull
                @Override
                public InputStream openInputStream(String key) throws IOException {
                    throw new IOException();
                }

                @Override
                public Optional<InputStream> loadStream(String key) throws IOException {
                    throw new IOException();
                }

                @NonNull
                @Override
                public OutputStream openOutputStream(String key) throws IOException {
                    throw new IOException();
                }

                @Override
                public void close() throws IOException {
                }
            };
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        CopyWriterCache cache = new CopyWriterCache();
        cache.setStorage(diskCache);
        cache.setSerializer(GsonCopyWriterSerializer.createDefault());
        helper.init(ContextHolder.getContext(), cache);
        return helper;
    }

    /**
     * Each entry holds two values, which is the 2 passed to open: index 0 is a decimal millisecond
     * time, index 1 is the content.
     */
    public static final class DiskCache implements MovieStreamCache, Closeable {

        public final DiskLruCache cache;

        public DiskCache(File directory, int appVersion, long maxSize) throws IOException {
            cache = DiskLruCache.open(directory, appVersion, 2, maxSize);
        }

        @Override
        public void close() throws IOException {
            if (cache != null) {
                cache.close();
            }
        }

        @Override
        public long getTimestamp(String key) throws IOException {
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = cache.get(key);
                if (snapshot == null) {
                    throw new CacheMissException("key : " + key);
                }
                // Value 0 is parsed as a long; a missing key throws CacheMissException, and the
                // snapshot is closed either way.
                return Long.parseLong(snapshot.getString(0));
            } finally {
                DiskLruCache.closeQuietly(snapshot);
            }
        }

        @NonNull
        @Override
        public InputStream openInputStream(String key) throws IOException {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                throw new CacheMissException("key : " + key);
            }
            // The snapshot stays open until the returned stream is closed, so callers must close
            // it.
            return new CacheInputStream(new BufferedInputStream(snapshot.getInputStream(1)), snapshot);
        }

        @Override
        public Optional<InputStream> loadStream(String key) throws IOException {
            InputStream inputStream = null;
            try {
                inputStream = openInputStream(key);
            } catch (CacheMissException ex) {
                Log.i(TAG, ex.toString(), ex);
                return Optional.absent();
            } catch (Exception ex) {
                Log.i(TAG, ex.toString(), ex);
            }
            return Optional.fromNullable(inputStream);
        }

        @NonNull
        @Override
        public OutputStream openOutputStream(String key) throws IOException {
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                throw new IOException("Cache is unavailable for editing.");
            }
            // Only value 1 is streamed here; value 0 is written when the stream is closed.
            return new CacheOutputStream(new BufferedOutputStream(editor.newOutputStream(1)), editor);
        }

        public final class CacheInputStream extends FilterInputStream {

            public final DiskLruCache.Snapshot entry;
            /**
             * Makes close idempotent, so the snapshot is released once.
             */
            public boolean closed;

            public CacheInputStream(InputStream in, DiskLruCache.Snapshot entry) {
                super(in);
                closed = false;
                this.entry = entry;
            }

            public void close() throws IOException {
                if (closed) {
                    return;
                }
                try {
                    super.close();
                } finally {
                    DiskLruCache.closeQuietly(entry);
                    closed = true;
                }
            }
        }

        public final class CacheOutputStream extends FilterOutputStream {

            public final DiskLruCache.Editor editor;
            public boolean closed;

            public CacheOutputStream(OutputStream os, DiskLruCache.Editor editor) {
                super(os);
                closed = false;
                this.editor = editor;
            }

            public void close() throws IOException {
                // Locks on the class, so closes of all CacheOutputStream instances are serialized,
                // not just this one.
                synchronized (CacheOutputStream.class) {
                    if (closed) {
                        return;
                    }
                    try {
                        super.close();
                        return;
                    } finally {
                        try {
                            // value 0 holds the write time, value 1 the content
                            editor.set(0, String.valueOf(System.currentTimeMillis()));
                            editor.commit();
                            cache.flush();
                        } catch (IOException ex) {
                            Log.i(TAG, ex.toString(), ex);
                        } catch (Exception ex) {
                            Log.i(TAG, ex.toString(), ex);
                        }
                        closed = true;
                    }
                }
            }
        }
    }
}
