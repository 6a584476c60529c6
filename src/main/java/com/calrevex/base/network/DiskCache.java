/*
 * Stores keyed entries on disk through DiskLruCache, with two values per entry: index 0 carries a
 * millisecond stamp and index 1 carries the payload. A writer gets a buffered stream over index 1.
 * Closing that stream stamps the time, commits the edit and flushes the cache. A reader gets a
 * buffered stream over index 1 that keeps its snapshot open until the stream is closed.
 * getTimestamp reads only index 0. Every stream handed out must be closed, because closing is what
 * commits an edit or releases a snapshot.
 */
package com.calrevex.base.network;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskCache implements com.meituan.android.movie.cache.MovieCache, Closeable {
    public static final String tag = DiskCache.class.getSimpleName();

    public final DiskLruCache cache;

    public DiskCache(File dir, int appVersion, long maxSize) throws IOException {
        // The value count of 2 fixes the entry layout used by every method below, so indexes 0 and
        // 1 must change with it.
        cache = DiskLruCache.open(dir, appVersion, 2, maxSize);
    }

    @NonNull
    @Override
    public OutputStream openOutputStream(String key) throws IOException {
        // DiskLruCache returns null from edit while another editor is open for the same key, so a
        // second concurrent writer of one key fails here rather than waiting.
        final DiskLruCache.Editor editor = cache.edit(key);
        if (editor == null) {
            throw new IOException("Cache is unavailable for editing.");
        }
        final OutputStream out = new BufferedOutputStream(editor.newOutputStream(1));
        return new CacheOutputStream(out, editor);
    }

    @Override
    public void close() throws IOException {
        if (cache != null) {
            cache.close();
        }
    }

    @Override
    public long getTimestamp(String key) throws IOException {
        DiskLruCache.Snapshot cacheSnapshot = null;
        try {
            cacheSnapshot = cache.get(key);
            if (cacheSnapshot == null) {
                throw new com.meituan.android.movie.cache.CacheMissException("key : " + key);
            }
            // A non-numeric value 0 throws NumberFormatException; the finally block still closes
            // the snapshot on that path and on a miss.
            return Long.parseLong(cacheSnapshot.getString(0));
        } finally {
            DiskLruCache.closeQuietly(cacheSnapshot);
        }
    }

    @NonNull
    @Override
    public InputStream openInputStream(String key) throws IOException {
        // The snapshot is not closed here; CacheInputStream owns it and releases it on close, so a
        // stream that is never closed keeps the entry's files open.
        final DiskLruCache.Snapshot cacheSnapshot = cache.get(key);
        if (cacheSnapshot == null) {
            throw new com.meituan.android.movie.cache.CacheMissException("key : " + key);
        }
        final InputStream in = new BufferedInputStream(cacheSnapshot.getInputStream(1));
        return new CacheInputStream(in, cacheSnapshot);
    }

    public final class CacheOutputStream extends FilterOutputStream {

        public final DiskLruCache.Editor editor;
        public boolean closed = false;

        public CacheOutputStream(OutputStream out, DiskLruCache.Editor editor) {
            super(out);
            this.editor = editor;
        }

        @Override
        public void close() throws IOException {
            // Locks on the class object, so closes of output streams from every DiskCache instance
            // are serialized, not just those of one cache.
            synchronized (CacheOutputStream.class) {
                if (closed) {
                    return;
                }

                try {
                    // Closing the buffered wrapper flushes pending bytes into value 1 before the
                    // edit is committed below.
                    super.close();
                } finally {
                    try {
                        // value 0 holds the write time
                        editor.set(0, String.valueOf(System.currentTimeMillis()));
                        editor.commit();
                        // Flushing after each commit writes the journal so the committed entry is
                        // recorded on disk right away.
                        cacheOf(DiskCache.this).flush();
                    } catch (IOException e) {
                        // Commit failures are only logged, so close still marks the stream closed
                        // and returns normally.
                        Log.i(DiskCache.getTag(), e.toString(), e);
                    }
                    closed = true;
                }
            }
        }
    }

    public final class CacheInputStream extends FilterInputStream {
        public final DiskLruCache.Snapshot entry;
        public boolean closed = false;

        public CacheInputStream(InputStream in, DiskLruCache.Snapshot entry) {
            super(in);
            this.entry = entry;
        }

        @Override
        public void close() throws IOException {
            // Keeps a second close from releasing the snapshot twice.
            if(closed) {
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

    public static DiskLruCache cacheOf(DiskCache c) {
        return c.cache;
    }

    public static String getTag() {
        return tag;
    }
}
