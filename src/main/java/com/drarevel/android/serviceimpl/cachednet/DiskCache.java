package com.drarevel.android.serviceimpl.cachednet;

import androidx.annotation.NonNull;

import com.calrevex.base.network.DiskLruCache;
import com.meituan.android.movie.cache.CacheMissException;
import com.meituan.android.movie.cache.MovieCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings({"resource", "unused"})
public final class DiskCache implements MovieCache, Closeable {

    public final com.calrevex.base.network.DiskLruCache cache;

    public DiskCache(File directory, int versionCode, long maxSize) throws IOException {
        this.cache = com.calrevex.base.network.DiskLruCache.open(directory, versionCode, 2, maxSize);
    }

    @Override
    @SuppressWarnings("resource")
    @NonNull
    public OutputStream openOutputStream(String key) throws IOException {
        // A null editor means the entry cannot be edited right now, and an IOException is thrown
        // instead.
        DiskLruCache.Editor editor = this.cache.edit(key);
        if (editor == null)
            throw new IOException("Cache is unavailable for editing.");

        // The editor is committed only when the returned stream is closed, so callers must close
        // it.
        return new CacheOutputStream(new BufferedOutputStream(editor.newOutputStream(1)), editor);
    }

    @SuppressWarnings("resource")
    @Override
    @NonNull
    public InputStream openInputStream(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = this.cache.get(key);
        // A miss is reported with CacheMissException, never with null.
        if (snapshot == null)
            throw new CacheMissException("key : " + key);

        // The snapshot stays open until the returned stream is closed.
        return new CacheInputStream(new BufferedInputStream(snapshot.getInputStream(1)), snapshot);
    }

    @Override
    public long getTimestamp(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = this.cache.get(key);
            if (snapshot == null)
                throw new CacheMissException("key : " + key);

            // Value 0 is the millisecond write time stored by CacheOutputStream.close. The
            // snapshot is released in the finally block even if parsing throws.
            return Long.parseLong(snapshot.getString(0));
        } finally {
            closeQuietly(snapshot);
        }
    }


    @Override
    public void close() throws IOException {
        if (this.cache != null)
            this.cache.close();
    }

    // Closes both the stream and its snapshot. The closed flag makes repeated close calls do
    // nothing.
    public final class CacheInputStream extends FilterInputStream {

        public final DiskLruCache.Snapshot entry;
        public boolean closed;

        public CacheInputStream(InputStream in, DiskLruCache.Snapshot entry) {
            super(in);
            this.closed = false;
            this.entry = entry;
        }

        public void close() throws IOException {
            if (this.closed)
                return;

            try {
                super.close();
            } finally {
                closeQuietly(this.entry);
                this.closed = true;
            }
        }
    }

    public final class CacheOutputStream extends FilterOutputStream {

        public final DiskLruCache.Editor editor;
        public boolean closed;

        public CacheOutputStream(OutputStream out, DiskLruCache.Editor editor) {
            super(out);
            this.closed = false;
            this.editor = editor;
        }

        public void close() throws IOException {
            // Locks on the class object, so closes from all cache output streams run one at a
            // time.
            synchronized (CacheOutputStream.class) {
                if (this.closed)
                    return;

                try {
                    super.close();
                } finally {
                    try {
                        // The timestamp is written even when super.close() fails, because it sits
                        // in the finally block. IOExceptions from the commit and flush are
                        // swallowed.
                        this.editor.set(0, String.valueOf(System.currentTimeMillis()));
                        this.editor.commit();
                        DiskCache.getCache(DiskCache.this).flush();
                    } catch (IOException ignored) {
                    }
                    this.closed = true;
                }
            }
        }
    }

    /**
     * Close the resource quietly.
     *
     * @param closeable The closable resource.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the underlying {@code DiskLruCache}. Utility method.
     *
     * @return DiskLruCache.
     */
    public static com.calrevex.base.network.DiskLruCache getCache(DiskCache diskCache) {
        return diskCache.cache;
    }
}
